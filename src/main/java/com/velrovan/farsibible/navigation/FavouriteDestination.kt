package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.favouriteScreen
import com.velrovan.farsibible.view.utils

/**
 * Content of the favourites route, reading one route argument.
 */
internal class FavouriteDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -490144435,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:207)"
            )
        }
        // The route and the "FavScreen" back condition are set before favouriteScreen composes.
        val screen = Screen.favouriter.route
        utils.setReadingplanScreenHandler(screen)
        utils.setScreenBackCondition("FavScreen")
        val arguments = backStackEntry.arguments
        // "position" is passed on as text, not parsed; with no bundle or no such key
        // favouriteScreen receives "null".
        val toString = arguments?.getString("position").toString()
        favouriteScreen(navController, mainActivity, toString, composer, 72)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
