/*
 * Wraps the about screen as a navigation destination. Invoking it records this route and the
 * "AboutUsScreen" tag in the shared utils fields, then composes AboutUs with the stored controller
 * and activity; the back stack entry is not read.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.AboutUs
import com.velrovan.farsibible.view.utils

internal class AboutUsDestination(
    private val navController:  NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.AboutUs.route
        utils.screenBackCondition = "AboutUsScreen"
        AboutUs(
            navController = navController,
            mainActivity = mainActivity,
        )
    }
}
