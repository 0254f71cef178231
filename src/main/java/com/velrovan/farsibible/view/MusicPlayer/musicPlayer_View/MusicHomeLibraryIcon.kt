/*
 * Supplies a composable that draws the library drawable tinted white.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.farsibible.R

internal object MusicHomeLibraryIcon {
    /**
     * It uses the same drawable as HiddenLibraryIcon and differs only in tint, so this one is
     * visible while that one only holds space.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_my_library),
            contentDescription = null,
            tint = Color.White
        )
    }
}
