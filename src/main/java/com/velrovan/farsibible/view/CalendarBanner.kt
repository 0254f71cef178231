/*
 * Draws the compain drawable as a no-argument composable, stretched by FillBounds to the slot's
 * exact bounds without keeping its aspect ratio.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

val calendarBanner: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.compain),
        contentDescription = "",
        contentScale = ContentScale.FillBounds
    )
}
