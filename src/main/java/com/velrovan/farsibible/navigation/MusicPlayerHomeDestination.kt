/*
 * Composes the music player home screen after storing its route in utils both as the back
 * condition and as the compared route value.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.musicPlayerHome
import com.velrovan.farsibible.view.utils

// Screen MusicPlayer Home
@Suppress("DEPRECATION")
class MusicPlayerHomeDestination (
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        // Set before musicPlayerHome composes, and again on each recomposition.
        utils.setScreenBackCondition(Screen.MusicPlayerHome.route)
        utils.setRoutevalue_compare(Screen.MusicPlayerHome.route)


        musicPlayerHome(mainActivity,navController)

    }
}
