/*
 * Destination that displays plan verses. It records this destination's route as the reading-plan
 * screen handler and the search back handler, then draws versedisplay.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.versedisplay
import com.velrovan.farsibible.view.utils

internal class VersedisplayScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Both values are written before versedisplay runs, and setVersereadscreenvalue is not
        // called, so that value keeps whatever the previous destination set.
        utils.setReadingplanScreenHandler(Screen.versedisplay.route)
        utils.setReadingplan_search_screen_backHandler(Screen.versedisplay.route)
        versedisplay(mainActivity, navController)
    }
}
