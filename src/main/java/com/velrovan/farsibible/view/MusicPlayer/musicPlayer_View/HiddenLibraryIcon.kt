/*
 * Supplies a composable that draws the library drawable with a transparent tint, so it takes up an
 * icon's space without being seen.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

internal object HiddenLibraryIcon {
    /**
     * A null contentDescription marks it as decorative for accessibility.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_my_library),
            contentDescription = null,
            tint = Color.Transparent
        )
    }
}
