/*
 * Destination for the support contact page. It forwards the activity and nav controller to
 * talktosupport and leaves every utils value unchanged.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.talktosupport

internal class TalktosupportScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        talktosupport(mainActivity, navController)
    }
}
