/*
 * Onboarding destination. When invoked, it records the onboard route as the reading-plan screen
 * handler, sets a fixed back condition, and then draws onboarding.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.onboarding
import com.velrovan.farsibible.view.utils

/**
 * The constructor takes the nav controller first, the reverse of the sibling wrappers, and hands
 * both to onboarding in that order.
 */
internal class OnboardScreen(
    private val navController: NavHostController, private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.onboard.route)
        // The back condition gets a fixed string here instead of this destination's own route.
        utils.setScreenBackCondition("SplashScreen")
        onboarding(navController, mainActivity)
    }
}
