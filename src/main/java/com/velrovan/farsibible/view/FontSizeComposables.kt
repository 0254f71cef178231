package com.velrovan.farsibible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.velrovan.farsibible.getNonScaledSp

/**
 * Two identical minus/plus pairs: lambda3 and lambda4 repeat lambda1 and lambda2 exactly. A change
 * to one pair's size or colour must be copied to the other to keep them matching. A null
 * fontFamily falls back to the current text style's family.
 */
internal object FontSizeComposables {
    // Start of lambda-1
    internal val lambda1: @Composable (() -> Unit) = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    // End of lambda-1
    // Start of lambda-2
    internal val lambda2: @Composable (() -> Unit) = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    // End of lambda-2
    // Start of lambda-3
    internal val lambda3: @Composable (() -> Unit) = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    // End of lambda-3
    // Start of lambda-4
    internal val lambda4: @Composable (() -> Unit) = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    // End of lambda-4
}
