/*
 * Renders the wallpapers of one category in the same way as the image list. The route goes to
 * setFindPrevious_Screen and utils, then the imagecategoryid and imagecategoryname arguments are
 * passed to wallpapers.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.setFindPrevious_Screen
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.wallpapers

internal class WallpapersDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val screen = Screen.wallpapers.route
        setFindPrevious_Screen(screen)
        utils.setReadingplanScreenHandler(screen)
        // This is the same "WallScreen" tag that the wallpaper category route sets.
        utils.setScreenBackCondition("WallScreen")
        // Absent arguments become the string "null", not a null reference.
        val categoryId = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val categoryName = backStackEntry.arguments?.getString("imagecategoryname").toString()
        wallpapers(mainActivity, navController, categoryId, categoryName)
    }
}
