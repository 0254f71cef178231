/*
 * Loads an image from a URL with Coil and draws it cropped to fill its bounds, with no content
 * description.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.farsibible.R

@Composable
fun MusicPlayerHomeImage(imageUrl: String) {
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(data = imageUrl)
                .apply(block = fun ImageRequest.Builder.() {
                    // The same drawable serves as placeholder and error image, so a failed or
                    // still-loading image looks the same.
                    placeholder(R.drawable.musicplayer_placeholder)
                    error(R.drawable.musicplayer_placeholder)
                }).build()
        ),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}
