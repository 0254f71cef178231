/*
 * Draws the notes drawable at its intrinsic size, and its null contentDescription lets
 * accessibility services treat it as decorative.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

val noteIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.notes),
        contentDescription = null,
        modifier = Modifier
    )
}
