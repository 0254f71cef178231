/*
 * Shows an icon drawable picked by utils.APPTYPE.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * quran_festival is used only when APPTYPE equals 2, festival otherwise, and the null
 * contentDescription marks the icon as decorative for accessibility.
 */
val festivalIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(
            id = if (utils.APPTYPE == 2) R.drawable.quran_festival else R.drawable.festival
        ),
        contentDescription = null,
        modifier = Modifier
    )
}
