/*
 * Supplies the share drawable as a white-tinted icon with no content description.
 */
package com.velrovan.farsibible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

val whiteShareIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.share),
        contentDescription = null,
        tint = Color.White
    )
}
