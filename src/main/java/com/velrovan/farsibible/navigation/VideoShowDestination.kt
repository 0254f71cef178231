package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.video_show

internal class VideoShowDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Route state is set before the bundle is read, so it stays set even if that read throws.
        utils.setReadingplanScreenHandler(Screen.videoshow.route)
        utils.setScreenBackCondition("videoshow")
        // A missing arguments bundle throws NullPointerException here instead of becoming "null".
        // Values are not converted to strings: a missing key reaches video_show as null, not the
        // text "null".
        val categoryId = backStackEntry.arguments!!.getString("category_id")
        val categoryName = backStackEntry.arguments!!.getString("category_name")
        video_show(
            navController,
            mainActivity,
            categoryId,
            categoryName)
    }
}
