/*
 * Composes the video playback screen for its navigation entry. Each composition first records the
 * videoplay route and back condition in utils. It then reads the index and category_name1 string
 * arguments and passes them, possibly null, to videoplaydemo.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.videoplaydemo

internal class VideoPlayDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.videoplay.route
        utils.screenBackCondition = "videoplay"
        // arguments!! throws if the entry has no bundle. A key that is absent still yields null.
        val index = backStackEntry.arguments!!.getString("index")
        val id = backStackEntry.arguments!!.getString("video_id")
        val categoryName = backStackEntry.arguments!!.getString("category_name1")
        // index and categoryName reach videoplaydemo as nullable strings, not as the text "null"
        // that string templates give in the other destinations.
        videoplaydemo(
            mainActivity = mainActivity,
            navHostController = navController,
            index = index,
            categoryName = categoryName
        )
    }
}
