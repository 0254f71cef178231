/*
 * Supplies a composable that draws the Material search vector fully transparent, so it fills an
 * icon-sized slot while showing nothing.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object HiddenSearchIcon {
    /**
     * A null contentDescription keeps accessibility services from announcing it.
     */
    val content: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        tint = Color.Transparent
        )
    }
}
