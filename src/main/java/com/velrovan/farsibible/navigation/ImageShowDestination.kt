/*
 * Renders the image list for one category. The route is stored first through
 * setFindPrevious_Screen and then through utils, together with the "ImageScreen" tag. The category
 * id and name arguments are then read and handed to images along with the activity and controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.Image.images
import com.velrovan.farsibible.view.image.setFindPrevious_Screen
import com.velrovan.farsibible.view.utils

internal class ImageShowDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val screen = Screen.imageshow.route
        setFindPrevious_Screen(screen)
        // These calls are not wrapped in an effect, so they repeat each time this body recomposes.
        utils.setReadingplanScreenHandler(screen)
        utils.setScreenBackCondition("ImageScreen")
        // A missing key or bundle gives the literal string "null" here, not a null value.
        val categoryId = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val categoryName = backStackEntry.arguments?.getString("imagecategoryname").toString()
        images(mainActivity, navController, categoryId, categoryName)
    }
}
