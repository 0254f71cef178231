package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import androidx.compose.runtime.MutableState

import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.PlayerService

/**
 * Publishes the PlayerService binder into Compose state, so composables reading it update when the
 * service connects or disconnects.
 */
class PlayerServiceConnection(
    private val binderState: MutableState<PlayerService.Binder?>
) : ServiceConnection {

    // Called when the service is connected
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Update the binder state if the service binder is of type Binder
        if (service is PlayerService.Binder) {
            binderState.setBinderState(service)
        }
    }

    // Called when the service disconnects
    override fun onServiceDisconnected(name: ComponentName?) {
        binderState.setBinderState( null) // Clear binder state on disconnection
    }

}
