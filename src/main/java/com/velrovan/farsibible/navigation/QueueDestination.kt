/*
 * Composes the queue screen after storing its route as the compared route value; unlike the song
 * list destinations it does not call setSongList_Screen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.queueScreen
import com.velrovan.farsibible.view.utils

// Screen Queue Screen
@Suppress("DEPRECATION")
class QueueDestination (
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Runs before queueScreen, so the value is already set when the screen composes.
        utils.setRoutevalue_compare(Screen.queueScreen.route)
        queueScreen(mainActivity,navController)
    }

}
