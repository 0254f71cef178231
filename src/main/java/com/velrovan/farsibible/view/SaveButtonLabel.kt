/*
 * Draws the save button's label inside a row as white text in the bundled regular font.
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
import com.velrovan.farsibible.getNonScaledSp

@Composable
fun RowScope.SaveButtonLabel(mainActivity: MainActivity){
    // The text is read through the activity's resources, so Android picks the string for the
    // current locale.
    val string = mainActivity.resources.getString(R.string.save)
    Text(text = string,
        color = Color.White,
        fontSize = getNonScaledSp(utils.textcontent),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}
