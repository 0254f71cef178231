package com.velrovan.farsibible.view.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content for an AnimatedVisibility block: a 100dp heart at 90% white. contentDescription is null,
 * so accessibility services treat it as decorative.
 */
private val `lambda-1`: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = null,
        modifier = Modifier.size(100.dp),
        tint = Color.White.copy(alpha = 0.9f)
    )
}
