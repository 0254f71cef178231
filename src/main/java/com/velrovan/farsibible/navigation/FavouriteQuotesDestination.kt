/*
 * Navigation destination for the favourite quotes screen: it sets the shared utils route and
 * "FavScreen" tag, then passes the "index" argument to favouritequotes as its id.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.image.favouritequotes
import com.velrovan.farsibible.view.utils

internal class FavouriteQuotesDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.fav.route
        utils.screenBackCondition = "FavScreen"
        // The template turns a missing "index" key into the string "null"; a missing arguments
        // bundle throws instead.
        val index = "${backStackEntry.arguments!!.getString("index")}"
        favouritequotes(
            navController = navController,
            mainActivity = mainActivity,
            id = index
        )
    }
}
