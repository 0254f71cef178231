/*
 * Splash destination: each composition records the splash route and "SplashScreen" tag in the
 * shared utils fields, then composes AnimationScreen; the back stack entry is not read.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.AnimationScreen
import com.velrovan.farsibible.view.utils

internal class SplashDestination(
    private val navController:  NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // These writes run again on every recomposition, not only on first entry.
        utils.readingplanScreenHandler = Screen.splash.route
        utils.screenBackCondition = "SplashScreen"
         AnimationScreen(
            navController = navController,
            mainActivity = mainActivity
        )
    }
}
