/*
 * Composable share-button label that shows white text of the daily_verse_share string in the
 * regular font, sized from utils.textcontent through nonScaledSp. As a RowScope extension it is
 * invoked only inside a RowScope.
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

class ShareButtonLabel(private val mainActivity: MainActivity) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = mainActivity.resources.getString(R.string.daily_verse_share),
            color = Color.White,
            fontSize = utils.textcontent.nonScaledSp,
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
