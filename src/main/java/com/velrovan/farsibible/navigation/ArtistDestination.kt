/*
 * Composes the artist screen after recording its route in two utils setters, so the shared route
 * values name the artist screen whenever it is shown.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.artistScreen
import com.velrovan.farsibible.view.utils

// Screen Artist Screen
@Suppress("DEPRECATION")
class ArtistDestination (
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Both setters run before artistScreen, so the screen composes after the route values are
        // updated; they run again on each recomposition.
        utils.setRoutevalue_compare(Screen.artistScreen.route)
        utils.setSongList_Screen(Screen.artistScreen.route)

        artistScreen(mainActivity,navController)

    }

}
