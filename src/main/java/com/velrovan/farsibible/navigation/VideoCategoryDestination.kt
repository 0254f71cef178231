/*
 * Renders the video category list: it records the route and the "videocategory" tag in utils, then
 * composes videocategory with the controller and activity.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.videocategory

/**
 * The controller comes before the activity here, and both are passed on to videocategory in that
 * order.
 */
internal class VideoCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videocategory.route)
        utils.setScreenBackCondition("videocategory")
        videocategory(
            navController,
            mainActivity)
    }
}
