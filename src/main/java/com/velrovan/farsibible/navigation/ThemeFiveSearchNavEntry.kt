/*
 * Renders the search destination after setting the shared reading plan handler to the search route
 * and the back condition to "SearchScreen". It then calls theme_Five_search with the stored
 * activity and controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.theme_Five_search
import com.velrovan.farsibible.view.utils

class ThemeFiveSearchNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler= Screen.search.route
        utils.screenBackCondition="SearchScreen"
        theme_Five_search(mainActivity, navController)
    }
}
