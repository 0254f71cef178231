/*
 * Composes the show more screen after recording its route in utils as both the compared route
 * value and the song list screen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.showMoreScreen
import com.velrovan.farsibible.view.utils

// Screen Show More Screen
@Suppress("DEPRECATION")
class ShowMoreDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        // Both calls precede showMoreScreen and run again on every recomposition.
        utils.setRoutevalue_compare(Screen.showMoreScreen.route)
        utils.setSongList_Screen(Screen.showMoreScreen.route)

        showMoreScreen(mainActivity,navController)

    }

}
