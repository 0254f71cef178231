/*
 * Supplies a composable that draws the Material search vector tinted white.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object MusicHomeSearchIcon {
    /**
     * This is HiddenSearchIcon's vector with a visible tint; a null contentDescription marks it as
     * decorative.
     */
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = Color.White
        )
    }
}
