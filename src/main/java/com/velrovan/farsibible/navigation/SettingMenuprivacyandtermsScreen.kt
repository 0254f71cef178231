/*
 * Destination for the privacy and terms settings page. It passes the activity and nav controller
 * straight to settingMenuprivacyandterms and writes no utils state.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.settingMenuprivacyandterms

internal class SettingMenuprivacyandtermsScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        settingMenuprivacyandterms(mainActivity, navController)
    }
}
