/*
 * Destination for the theme-six home screen. It sets the back condition to this destination's
 * route and the back handler to a fixed string, then draws themesixhomeScreen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.themesixhomeScreen
import com.velrovan.farsibible.view.utils

internal class ThemesixhomeScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition(Screen.themesixhomeScreen.route)
        // The back handler takes a literal name here, not the route used for the back condition.
        utils.setScreenBackHandler("themeSixHomeScreen")
        themesixhomeScreen(mainActivity, navController)
    }
}
