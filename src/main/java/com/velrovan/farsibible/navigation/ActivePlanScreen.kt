/*
 * Navigation destination for the active reading plan. When invoked as a composable, it records
 * this destination's route through four utils setters and then draws activePlanScreen with the
 * activity and nav controller. Because the calls sit directly in the composable body, they repeat
 * on every recomposition.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.activePlanScreen
import com.velrovan.farsibible.view.utils

internal class ActivePlanScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    /**
     * As an operator invoke, an instance is called like a function, for example
     * ActivePlanScreen(activity, nav)(entry).
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // These routes are stored before the screen content runs, so anything that content reads
        // from utils in this composition already holds this destination's route.
        utils.setReadingplanScreenHandler(Screen.activePlanScreen.route)
        utils.setVersereadscreenvalue(Screen.activePlanScreen.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.activePlanScreen.route)
        utils.setReadingplan_search_screen_backHandler(Screen.activePlanScreen.route)
        activePlanScreen(mainActivity, navController)
    }
}
