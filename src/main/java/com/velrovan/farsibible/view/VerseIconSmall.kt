/*
 * Draws the verse drawable as a white icon with a plain Modifier, so it takes Icon's default size
 * rather than utils.icon.
 */
package com.velrovan.farsibible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

object VerseIconSmall {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(id = R.drawable.verse),
            "",
            modifier = Modifier,
            tint = Color.White
        )
    }
}
