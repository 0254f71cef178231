/*
 * Renders the subscription route: it sets the route and the "subscription" tag in utils, then
 * composes subscription with the activity alone, since this destination holds no navigation
 * controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.subscription
import com.velrovan.farsibible.view.utils

internal class SubscriptionDestination(
    private val mainActivity: MainActivity,

    ) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.subscription.route)
        utils.setScreenBackCondition("subscription")
        subscription(
            mainActivity)
    }
}
