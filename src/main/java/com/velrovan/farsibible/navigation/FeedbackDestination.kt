/*
 * Navigation destination for the feedback screen: it stores the feedback route and
 * "FeedbackScreen" tag in the shared utils fields, then hands the "screenName" argument to
 * feedback as its name.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.feedback
import com.velrovan.farsibible.view.utils

internal class FeedbackDestination (
    private val navController:  NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.feedback.route
        utils.screenBackCondition = "FeedbackScreen"
        // An absent key gives the text "null"; the !! throws when the entry has no arguments at
        // all.
        val screenName = "${backStackEntry.arguments!!.getString("screenName")}"
        feedback(
            navController = navController,
            mainActivity = mainActivity,
            name = screenName
        )
    }
}
