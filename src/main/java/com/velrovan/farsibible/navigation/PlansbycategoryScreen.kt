/*
 * Destination showing reading plans by category. It stores this destination's route through four
 * utils setters on every composition and then draws plansbycategory with the activity and nav
 * controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.plansbycategory
import com.velrovan.farsibible.view.utils

internal class PlansbycategoryScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each setter receives the same route, and all finish before plansbycategory runs, so its
        // reads from utils in this composition reflect this destination.
        utils.setReadingplanScreenHandler(Screen.plansbycategory.route)
        utils.setVersereadscreenvalue(Screen.plansbycategory.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.plansbycategory.route)
        utils.setReadingplan_search_screen_backHandler(Screen.plansbycategory.route)
        plansbycategory(mainActivity, navController)
    }
}
