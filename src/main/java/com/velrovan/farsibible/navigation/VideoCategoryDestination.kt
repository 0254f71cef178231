package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.videocategory

/**
 * Content of the video category route; no route arguments are read.
 */
internal class VideoCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1271485718,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:232)"
            )
        }
        // Handler and "videocategory" back condition are set on every invocation, before
        // videocategory composes.
        utils.setReadingplanScreenHandler(Screen.videocategory.route)
        utils.setScreenBackCondition("videocategory")
        videocategory(
            navController,
            mainActivity,
            composer,
            72
        )
        // The end is guarded like the start, so nothing is recorded while tracing is off.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
