/*
 * Draws a column that fills its bounds and uses the theme string, parsed as an Android colour, as
 * its background. The column centres one white label with the localized verse label and a
 * one-based verse number. The text size comes from utils.listTextSize passed through
 * getNonScaledSp, and the font is the app's regular font resource.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign

import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp

// Centered verse label drawn on the theme colour background
internal class ThemeBackgroundContent(
    private val darkmode: Boolean,
    private val theme: String,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isDark = darkmode
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(android.graphics.Color.parseColor(theme))),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.label_verse) + " " + (index + 1),
                modifier = Modifier,
                color = Color.White,
                fontSize = getNonScaledSp(utils.listTextSize),
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center
            )
        }
    }
}
