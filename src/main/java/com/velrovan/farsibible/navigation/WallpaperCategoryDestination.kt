/*
 * Renders the wallpaper category list: after recording the route and the "WallScreen" tag in
 * utils, it resets the wallcat flag to false and composes wallpapercategory with the controller
 * and activity.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.setWallcat
import com.velrovan.farsibible.view.wallpaper.wallpapercategory

internal class WallpaperCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.wallpapercat.route)
        utils.setScreenBackCondition("WallScreen")
        // The reset runs each time this body composes, always before the category screen is built.
        setWallcat(false)
        wallpapercategory(
            navController,
            mainActivity)
    }
}
