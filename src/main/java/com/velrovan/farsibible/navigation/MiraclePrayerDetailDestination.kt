/*
 * Navigation destination for a miracle prayer detail: it records the description route and its
 * back tag in utils, then composes MiraclePrayersDetailed for the "index" argument.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MiraclePrayersDetailed
import com.velrovan.farsibible.view.utils

internal class MiraclePrayerDetailDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.description.route
        utils.screenBackCondition = "miracleprayerdescription"
        // The safe call never throws. A missing bundle and a missing key both become the string
        // "null", and MiraclePrayersDetailed receives that string as its index.
        val Index = "${backStackEntry.arguments?.getString("index")}"
        MiraclePrayersDetailed(
            mainActivity = mainActivity,
            navController = navController,
            index = Index
        )
    }
}
