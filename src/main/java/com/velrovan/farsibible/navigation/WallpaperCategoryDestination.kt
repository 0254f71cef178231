package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.setWallcat
import com.velrovan.farsibible.view.wallpaper.wallpapercategory

/**
 * Content of the wallpaper category route; it reads no route arguments.
 */
internal class WallpaperCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                681064236,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:215)"
            )
        }
        // The route and the "WallScreen" back condition, which the wallpapers route also uses, are
        // set first.
        utils.setReadingplanScreenHandler(Screen.wallpapercat.route)
        utils.setScreenBackCondition("WallScreen")
        // Resets the wallcat flag to false on every invocation, before wallpapercategory composes.
        setWallcat(false)
        wallpapercategory(
            navController,
            mainActivity,
            composer,
            72
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
