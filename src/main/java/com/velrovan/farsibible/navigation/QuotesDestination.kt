package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.quotes
import com.velrovan.farsibible.view.utils

/**
 * Content of the quotes route; it needs no route arguments, so backStackEntry goes unread.
 */
internal class QuotesDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1944876690,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:171)"
            )
        }
        // The route and back condition are set before quotes is composed, and again each time this
        // destination is invoked.
        utils.setReadingplanScreenHandler(Screen.quotes.route)
        utils.setScreenBackCondition("QuotesScreen")
        quotes(
            mainActivity,
            navController,
            composer,
            72
        )
        // The end is guarded like the start, so nothing is recorded while tracing is off.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
