/*
 * Navigation destination for favourite wallpapers: it records the wallapaperfav route and its back
 * tag in the shared utils fields, then composes wallpaperfavourite with the "index" argument as
 * id.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.wallpaperfavourite

internal class WallpaperFavouriteDestination(
    private val navController:  NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.wallapaperfav.route
        utils.screenBackCondition = "wallapaperfavScreen"
        // The !! throws when the entry has no arguments; a missing "index" key passes "null" as
        // text.
        val index = "${backStackEntry.arguments!!.getString("index")}"
        wallpaperfavourite(
            navController = navController,
            mainActivity = mainActivity,
            id = index
        )
    }
}
