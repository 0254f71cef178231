/*
 * Composes the favourite video player as a navigation destination, after first writing the
 * favvideo route and the "videofavScreen" tag into the shared utils fields.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.favvideoplaydemo

internal class FavVideoDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.favvideo.route
        utils.screenBackCondition = "videofavScreen"
        // The !! throws if the entry carries no arguments bundle; a missing key still yields the
        // text "null" through the string template.
        val videoimage = "${backStackEntry.arguments!!.getString("videoimage")}"
        val id = "${backStackEntry.arguments!!.getString("id")}"
        favvideoplaydemo(
            mainActivity = mainActivity,
            navHostController = navController
        )
    }
}
