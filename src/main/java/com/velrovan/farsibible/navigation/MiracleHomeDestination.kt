package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MiraclePrayers
import com.velrovan.farsibible.view.utils

/**
 * Content of the miracle prayers route, shaped as (entry, composer, int) so it can serve as a
 * composable destination body.
 */
internal class MiracleHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -813002995,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:87)"
            )
        }
        // Runs on every invocation, before MiraclePrayers composes, so that screen sees this route
        // and back condition already set.
        utils.setReadingplanScreenHandler(Screen.miracelHome.route)
        utils.setScreenBackCondition("miracleprayerhome")
        MiraclePrayers(
            mainActivity,
            navController,
            composer,
            72
        )
            if (isTraceInProgress()) {
            traceEventEnd()
        }
        }
}
