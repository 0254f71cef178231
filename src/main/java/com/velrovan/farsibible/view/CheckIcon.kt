/*
 * Draws the check drawable as a white icon at Icon's default size, since the plain Modifier adds
 * no sizing.
 */
package com.velrovan.farsibible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * Called as CheckIcon() through the invoke operator.
 */
object CheckIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(id = R.drawable.check),
            "",
            modifier = Modifier,
            tint = Color.White
        )
    }
}
