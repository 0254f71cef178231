package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.singleimage
import com.velrovan.farsibible.view.utils

internal class SingleImageDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val screen = Screen.singleimage.route
        utils.setReadingplanScreenHandler(screen)
        // Shares the "ImageScreen" back condition with the image list route, while the handler
        // gets this route.
        utils.setScreenBackCondition("ImageScreen")
        val arguments = backStackEntry.arguments
        // With no bundle or no such key, each value becomes the literal text "null", never a
        // Kotlin null.
        val toString = arguments?.getString("index").toString()
        val arguments2 = backStackEntry.arguments
        val toString2 = arguments2?.getString("value").toString()
        val arguments3 = backStackEntry.arguments
        val toString3 = arguments3?.getString("id").toString()
        // Argument order differs from the sibling destinations: index comes first, then
        // mainActivity, navController, value and id.
        singleimage(
            toString,
            mainActivity,
            navController,
            toString2,
            toString3)
    }
}
