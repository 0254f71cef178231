/*
 * Supplies the Close string as a RowScope composable, so it can be passed wherever a row-scoped
 * content lambda is expected.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp

/**
 * Text is white in the regular font, with its size from getNonScaledSp applied to
 * utils.default_fontSize.
 */
val closeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.label_Close),
        color = Color.White,
        fontSize = getNonScaledSp(utils.default_fontSize),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}
