/*
 * Composes the song list screen, first storing its route as the compared route value and as the
 * song list screen so the shared state identifies it.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.songListScreen
import com.velrovan.farsibible.view.utils

// Screen Song List Screen
@Suppress("DEPRECATION")
class SongListDestination (
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setRoutevalue_compare(Screen.songListScreen.route)
        utils.setSongList_Screen(Screen.songListScreen.route)
        // Composed only after both route setters above have run.
        songListScreen(mainActivity,navController)

    }

}
