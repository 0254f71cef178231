/*
 * Renders the resource string label_Close as black text in the app's regular font, with its size
 * taken from utils.default_fontSize through nonScaledSp.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.nonScaledSp

class CloseButtonLabel(private val mainActivity: MainActivity) {
    /**
     * Because this is an operator extension on RowScope, it can only be called where both a
     * RowScope and this instance are receivers.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            mainActivity.resources.getString(R.string.label_Close),
            color = Color.Black,
            fontSize = utils.default_fontSize.nonScaledSp,
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
