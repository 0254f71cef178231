package com.velrovan.farsibible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * Tinted black, unlike the white icons, and left at Icon's default 24.dp size.
 */
internal val cancelIcon: @Composable () -> Unit =

    {
        Icon(
            painter = painterResource(id = R.drawable.cancel),
            contentDescription = "",
            modifier = Modifier,
            tint = Color.Black
        )
    }
