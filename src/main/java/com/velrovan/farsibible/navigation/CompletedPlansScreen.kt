/*
 * Navigation destination for completed reading plans. It stores this destination's route through
 * the same four utils setters as the other plan-list wrappers, then draws completedPlans. The
 * setters run again on each recomposition, always before the screen content is called.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.completedPlans
import com.velrovan.farsibible.view.utils

internal class CompletedPlansScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Setting these first means completedPlans sees this route in any utils value it reads
        // during the same composition.
        utils.setReadingplanScreenHandler(Screen.completedPlans.route)
        utils.setVersereadscreenvalue(Screen.completedPlans.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.completedPlans.route)
        utils.setReadingplan_search_screen_backHandler(Screen.completedPlans.route)
        completedPlans(mainActivity, navController)
    }
}
