/*
 * Draws a column that fills its space, with a background parsed from the theme colour string and a
 * centred white label. The label is the label_verse string resource followed by a one-based verse
 * number, in the regular font and sized through getNonScaledSp from utils.listTextSize.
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

@Composable
fun ThemedVerseLabel(darkmode: Boolean, theme: String, index: Int) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(android.graphics.Color.parseColor(theme))),
        verticalArrangement = Arrangement.Center,

        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.label_verse) + " " + (index + 1).toString() ,
            color = Color.White,
            fontSize = getNonScaledSp(utils.listTextSize),
            fontFamily =  FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center
        )

    }

}
