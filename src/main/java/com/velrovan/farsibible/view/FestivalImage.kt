/*
 * Shows the picture from the image value when it has content, and otherwise falls back to a
 * bundled drawable.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.farsibible.R

val festivalImage: @Composable () -> Unit = {
    if (!image.isNullOrEmpty()) {
        // Coil loads image asynchronously, showing placeholder_reading_plan while loading or after
        // a failed request, and FillBounds stretches the result.
        Image(
            rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(data = image)
                    .placeholder(R.drawable.placeholder_reading_plan)
                    .error(R.drawable.placeholder_reading_plan).build()
            ),
            "",
            contentScale = ContentScale.FillBounds
        )
    } else {
        // For a null or empty image, APPTYPE 2 selects offlin_festival_images_quran and any other
        // value popup_backupimage, scaled with Fit to keep proportions.
        Image(
            painter = painterResource(
                id =
                if (utils.APPTYPE == 2) R.drawable.offlin_festival_images_quran
                else R.drawable.popup_backupimage
            ),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )
    }
}
