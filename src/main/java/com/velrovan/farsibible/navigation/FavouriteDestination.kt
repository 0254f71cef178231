/*
 * Renders the favourites route: it records the route and the "FavScreen" tag through utils, then
 * passes the "position" argument, with the controller and activity, to favouriteScreen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.favouriteScreen
import com.velrovan.farsibible.view.utils

internal class FavouriteDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.favouriter.route)
        utils.setScreenBackCondition("FavScreen")
        // If the arguments bundle or the key is missing, this becomes the text "null", because
        // toString on a null value returns that string.
        val position = backStackEntry.arguments?.getString("position").toString()
        favouriteScreen(navController, mainActivity, position)
    }
}
