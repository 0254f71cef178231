/*
 * Destination listing all reading plans. It writes this destination's route into four utils
 * setters and then draws overAllreadingPlans. These writes happen in the composable body, so they
 * repeat on each recomposition.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.overAllreadingPlans
import com.velrovan.farsibible.view.utils

internal class OverAllreadingPlansScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The screen-handling value is set first here, while sibling wrappers set the screen
        // handler first. All four receive the same route before the screen content runs.
        utils.setScreenHandling_variableForReadingPlans(Screen.overAllreadingPlans.route)
        utils.setReadingplanScreenHandler(Screen.overAllreadingPlans.route)
        utils.setVersereadscreenvalue(Screen.overAllreadingPlans.route)
        utils.setReadingplan_search_screen_backHandler(Screen.overAllreadingPlans.route)
        overAllreadingPlans(mainActivity, navController)
    }
}
