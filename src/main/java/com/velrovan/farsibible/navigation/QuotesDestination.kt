/*
 * Renders the quotes route: it records the route and the "QuotesScreen" tag in utils, then
 * composes quotes with the activity and controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.quotes
import com.velrovan.farsibible.view.utils

internal class QuotesDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // This runs before quotes is composed and again whenever this body recomposes.
        utils.setReadingplanScreenHandler(Screen.quotes.route)
        utils.setScreenBackCondition("QuotesScreen")
        quotes(
            mainActivity,
            navController)
    }
}
