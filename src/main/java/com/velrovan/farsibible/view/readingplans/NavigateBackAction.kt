/*
 * Clears the counters onetimevalueassignforday and relatedplanonetime, then navigates to the
 * reading-plans screen whose route is stored in utils.screenHandling_variableForReadingPlans, and
 * resets currentday after navigating.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.navigation.NavHostController
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils

class NavigateBackAction(
    private val navController: NavHostController)
    : () -> Unit {
    override fun invoke() {
        onetimevalueassignforday = 0
        relatedplanonetime = 0
        if (utils.screenHandling_variableForReadingPlans == Screen.readingplanshome.route) {
            navController.navigate(Screen.readingplanshome.route)
        } else if (utils.screenHandling_variableForReadingPlans == Screen.plansbycategory.route) {
            navController.navigate(Screen.plansbycategory.route)
        } else if (utils.screenHandling_variableForReadingPlans == Screen.readingplansearchScreen.route) {
            navController.navigate(Screen.readingplansearchScreen.route)
        } else if (utils.screenHandling_variableForReadingPlans == Screen.overAllreadingPlans.route) {
            navController.navigate(Screen.overAllreadingPlans.route)
        } else  {
            navController.navigate(Screen.activePlanScreen.route)
        }
        currentday = 0
    }
}
