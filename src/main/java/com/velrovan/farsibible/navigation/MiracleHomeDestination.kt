package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MiraclePrayers
import com.velrovan.farsibible.view.utils

/**
 * Content of the miracle prayers route, invoked with the back stack entry as a composable
 * destination body.
 */
internal class MiracleHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Runs on every invocation, before MiraclePrayers composes, so that screen sees this route
        // and back condition already set.
        utils.setReadingplanScreenHandler(Screen.miracelHome.route)
        utils.setScreenBackCondition("miracleprayerhome")
        MiraclePrayers(
            mainActivity,
            navController)
        }
}
