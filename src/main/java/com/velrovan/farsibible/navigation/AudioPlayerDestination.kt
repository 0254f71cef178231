/*
 * Wraps the audio player screen as a navigation destination; unlike the song list destinations it
 * sets no route values in utils before composing audioPlayerScreen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.audioPlayerScreen

// Screen audioPlayer
@Suppress("DEPRECATION")
class AudioPlayerDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Receives the activity and controller that were passed to the constructor.
        audioPlayerScreen(mainActivity,navController)
    }

}
