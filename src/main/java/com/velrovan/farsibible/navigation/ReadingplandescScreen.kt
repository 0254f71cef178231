/*
 * Destination for a reading plan's description. It sets three utils values to this destination's
 * route and then draws readingplandesc.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.readingplandesc
import com.velrovan.farsibible.view.utils

internal class ReadingplandescScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.readingplansdesc.route)
        // This wrapper stores its route as the screen back condition rather than calling
        // setVersereadscreenvalue and setScreenHandling_variableForReadingPlans as the plan-list
        // wrappers do.
        utils.setScreenBackCondition(Screen.readingplansdesc.route)
        utils.setReadingplan_search_screen_backHandler(Screen.readingplansdesc.route)
        readingplandesc(mainActivity, navController)
    }
}
