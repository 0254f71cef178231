/*
 * Composes the same favvideoplaydemo screen as FavVideoDestination. It registers the videofav
 * route in utils but uses the identical "videofavScreen" back tag.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.favvideoplaydemo

internal class VideoFavDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.videofav.route
        utils.screenBackCondition = "videofavScreen"
        // Throws if the entry has no arguments bundle; an absent "videoimage" or "id" key reads as
        // the string "null".
        val videoimage = "${backStackEntry.arguments!!.getString("videoimage")}"
        val id = "${backStackEntry.arguments!!.getString("id")}"
        favvideoplaydemo(
            mainActivity = mainActivity,
            navHostController = navController
        )
    }
}
