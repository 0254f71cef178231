/*
 * Draws the close_commentry drawable as an untinted Image, centred and scaled to fit its bounds
 * with its aspect ratio kept.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

object CloseCommentryImage {
    @Composable
    operator fun invoke() {
        // Unlike the Icon-based views here, Image gets no tint and a null colour filter, so the
        // drawable keeps its own colours.
        Image(
            painterResource(id = R.drawable.close_commentry),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
            alpha = DefaultAlpha,
            colorFilter = null,
        )
    }
}
