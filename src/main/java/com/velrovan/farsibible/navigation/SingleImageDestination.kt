/*
 * Renders a single image. It records the route and the "ImageScreen" tag, which it shares with the
 * image list route. It then reads index, value and id from the route arguments and passes them to
 * singleimage.
 */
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
        utils.setReadingplanScreenHandler(Screen.singleimage.route)
        utils.setScreenBackCondition("ImageScreen")
        // Each argument stays a string; a missing key or bundle becomes the text "null".
        val index = backStackEntry.arguments?.getString("index").toString()
        val value = backStackEntry.arguments?.getString("value").toString()
        val id = backStackEntry.arguments?.getString("id").toString()
        singleimage(
            index,
            mainActivity,
            navController,
            value,
            id)
    }
}
