package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * Same APPTYPE switch as lambda_20: value 2 gives quran_festival, otherwise festival.
 */
val lambda_23: @Composable () -> Unit = {
    Image(
        painter = painterResource(
            id = if (utils.APPTYPE == 2) R.drawable.quran_festival else R.drawable.festival
        ),
        contentDescription = null,
        modifier = Modifier
    )
}
