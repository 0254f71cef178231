/*
 * Draws the standard left keyboard arrow icon, tinted white and marked decorative by a null
 * content description.
 */
package com.velrovan.farsibible.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Called as BackArrowIcon() through the invoke operator.
 */
object BackArrowIcon {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.KeyboardArrowLeft,
            contentDescription = null,
            tint = Color.White
        )
    }
}
