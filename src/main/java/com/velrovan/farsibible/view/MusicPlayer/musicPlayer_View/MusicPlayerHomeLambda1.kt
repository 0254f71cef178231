package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.runtime.Composable

internal object MusicPlayerHomeLambda1 {
    /**
     * Emits nothing. It is held once in an object, so every caller shares this same empty slot.
     */
    val lambda1: @Composable () -> Unit = {
    }
}
