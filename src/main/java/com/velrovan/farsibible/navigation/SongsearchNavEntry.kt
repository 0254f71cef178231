/*
 * Shows the song search destination after writing its route into two utils fields. On each
 * composition, routevalue_compare and songList_Screen hold the song search route before
 * songsearchScreen draws.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.View.songsearchScreen
import com.velrovan.farsibible.view.utils

class SongsearchNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.routevalue_compare=Screen.songsearchScreen.route

        utils.songList_Screen = Screen.songsearchScreen.route
        songsearchScreen(mainActivity, navController)
    }
}
