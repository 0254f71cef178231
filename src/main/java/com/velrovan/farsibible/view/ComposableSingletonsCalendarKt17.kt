package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

/**
 * Decorative notes icon; null contentDescription keeps screen readers from announcing it.
 */
val lambda_24: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.notes),
        contentDescription = null,
        modifier = Modifier
    )
}
