package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.serviceConnection
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.PlayerService
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.intializeSessionCompat
import com.velrovan.farsibible.view.utils

/**
 * Binds PlayerService only when the music flag equals 1 and a non-empty music app id is stored.
 * Otherwise it returns before serviceConnection is replaced.
 */
fun startMusicPlayerService(mainActivity: MainActivity) {
    // Check if background music is enabled and has a valid ID
    val musicEnabled =
        utils.sharedHelper.getInt(mainActivity, utils.MUSIC_IS_ENABLE) == 1
    if (!musicEnabled) {
        return
    }
    val musicId = utils.sharedHelper.getString(mainActivity, utils.MUSIC_APP_ID)
    if (musicId.isNullOrEmpty()) {
        return
    }

    // State to hold the binder of the PlayerService
    val binderState = mutableStateOf<PlayerService.Binder?>(null)

    // Initialize the service connection
    serviceConnection = PlayerServiceConnection(binderState)

    // Bind to the service if serviceConnection is initialized
    serviceConnection?.let {
        // Initialize the media session, then bind the player service
        intializeSessionCompat(mainActivity)
        // The media session is initialized before binding. BIND_AUTO_CREATE creates the service if
        // it is not already running.
        Intent(mainActivity, PlayerService::class.java).also { intent ->
            mainActivity.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }
}

/**
 * Used by the connection callbacks to set or clear the binder.
 */
internal fun MutableState<PlayerService.Binder?>.setBinderState(value: PlayerService.Binder?) {
    this.value = value
}
