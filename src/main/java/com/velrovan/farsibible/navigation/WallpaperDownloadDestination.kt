/*
 * Navigation destination for the wallpaper download screen: after storing the wallpapersdownload
 * route and back tag in utils, it forwards the "index" and "value" route arguments to
 * wallpaperdownload as id and value.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.wallpaperdownload

internal class WallpaperDownloadDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.wallpapersdownload.route
        utils.screenBackCondition = "wallpapersdownloadScreen"
        // With safe calls, a missing bundle or key never throws here; either argument then arrives
        // as the four-letter string "null".
        val index = "${backStackEntry.arguments?.getString("index")}"
        val value = "${backStackEntry.arguments?.getString("value")}"
        wallpaperdownload(
            id = index,
            mainActivity = mainActivity,
            navHostController = navController,
            value = value
        )
    }
}
