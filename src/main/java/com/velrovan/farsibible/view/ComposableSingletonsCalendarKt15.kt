package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * Same notes icon as lambda_21; null description leaves it out of accessibility.
 */
val lambda_22: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.notes),
        contentDescription = null,
        modifier = Modifier
    )
}
