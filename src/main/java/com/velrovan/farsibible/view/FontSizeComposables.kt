package com.velrovan.farsibible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.velrovan.farsibible.getNonScaledSp

/**
 * Two identical minus/plus pairs: lineSpacingMinus and lineSpacingPlus repeat textSizeMinus and textSizePlus exactly. A change
 * to one pair's size or colour must be copied to the other to keep them matching. A null
 * fontFamily falls back to the current text style's family.
 */
internal object FontSizeComposables {
    internal val textSizeMinus: @Composable (() -> Unit) = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    internal val textSizePlus: @Composable (() -> Unit) = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    internal val lineSpacingMinus: @Composable (() -> Unit) = {
        Text(
            text = "-",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
    internal val lineSpacingPlus: @Composable (() -> Unit) = {
        Text(
            text = "+",
            color = Color.White,
            fontSize = getNonScaledSp(20),
            fontFamily = null,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
}
