/*
 * Supplies two ready-made composable lambdas for a chapter video tile: one loads a remote
 * thumbnail with Coil using the current LocalContext, the other draws a fixed play glyph. Neither
 * takes parameters, so the thumbnail comes entirely from shared state read at composition time,
 * which must be set beforehand.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.farsibible.R

/**
 * Holds a video thumbnail and a 50 dp white play icon. videoThumbnail reads chapterwiseVidoecontent with
 * !!, so it throws if that is null when composed.
 */
internal object ChapterwiseVideoComposables {
    /**
     * ContentScale.Fit scales the whole thumbnail into its bounds without cropping and keeps its
     * aspect ratio.
     */
    internal val videoThumbnail: @Composable (() -> Unit) = {
        Image(
            painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(chapterwiseVidoecontent!!.video_thumbimage)
                .apply {
                    // The placeholder shows while the request loads, and the error drawable
                    // replaces it if the request fails.
                    placeholder(R.drawable.placeholder_reading_plan)
                    error(R.drawable.musicplayer_placeholder)

                }
                .build()
        ), contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier,
           )
    }
    /**
     * Padding is applied inside the 50 dp size, so the drawn icon occupies 44 dp (50 minus 3 on
     * each side).
     */
    internal val videoPlayIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.play),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier
                .size(50.dp)
                .padding(3.dp))
    }
}
