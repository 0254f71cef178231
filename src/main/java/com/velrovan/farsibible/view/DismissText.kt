/*
 * Shows the dismiss string resource as white text whose size comes from utils.font through
 * getNonScaledSp.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp

object DismissText {
    /**
     * Declared as a RowScope extension, so it can only be called inside a Row's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(id = R.string.dismiss),
            fontSize = getNonScaledSp(utils.font),
            textAlign = null,
            color = Color.White
        )
    }
}
