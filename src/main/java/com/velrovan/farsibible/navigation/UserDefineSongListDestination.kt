/*
 * Composes the user-defined song list screen after storing its route in utils as both the compared
 * route value and the song list screen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.userdefineSongList
import com.velrovan.farsibible.view.utils

// Screen User define song List
@Suppress("DEPRECATION")
class UserDefineSongListDestination (
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Same setter pair as the other song list destinations, called before userdefineSongList
        // and again on every recomposition.
        utils.setRoutevalue_compare(Screen.userdefineSongList.route)
        utils.setSongList_Screen(Screen.userdefineSongList.route)
        userdefineSongList(mainActivity,navController)
    }

}
