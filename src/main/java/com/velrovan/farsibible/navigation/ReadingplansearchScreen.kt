/*
 * Destination for searching reading plans. It records this destination's route in three utils
 * setters and then draws readingplansearchScreen. Each recomposition repeats the writes before the
 * content is called.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.readingplansearchScreen
import com.velrovan.farsibible.view.utils

internal class ReadingplansearchScreen(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // setReadingplan_search_screen_backHandler is not called here, so whatever value an
        // earlier destination stored there stays in place while this screen shows.
        utils.setReadingplanScreenHandler(Screen.readingplansearchScreen.route)
        utils.setVersereadscreenvalue(Screen.readingplansearchScreen.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.readingplansearchScreen.route)
        readingplansearchScreen(mainActivity, navController)
    }
}
