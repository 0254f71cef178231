/*
 * Holds a composable lambda that emits nothing, for content slots that need no content.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.runtime.Composable

internal object EmptyMusicContent {
    val content: @Composable () -> Unit = {
    }
}
