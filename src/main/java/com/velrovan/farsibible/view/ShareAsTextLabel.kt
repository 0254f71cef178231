/*
 * Composable label that shows the share_as_text string from the activity's resources in the
 * regular font, sized from utils.default_fontSize through nonScaledSp.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.nonScaledSp

class ShareAsTextLabel(private val mainActivity: MainActivity) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = mainActivity.resources.getString(R.string.share_as_text),
            fontSize = utils.default_fontSize.nonScaledSp, fontFamily = FontFamily(Font(R.font.regular)))
    }
}
