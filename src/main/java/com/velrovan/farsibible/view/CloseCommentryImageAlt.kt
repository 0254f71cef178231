package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

object CloseCommentryImageAlt {
    @Composable
    operator fun invoke() {
        // Fit scales the drawable to its bounds without cropping or distortion. A null colorFilter
        // and DefaultAlpha leave its colors as drawn.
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
