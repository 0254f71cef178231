/*
 * Renders the library destination after storing the library route and the "libScreen" marker in
 * shared utils state. Other screens read this state, for example HomeNavEntry's readingplansdesc
 * check.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.myLibrary
import com.velrovan.farsibible.view.utils

class MyLibraryNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler= Screen.mylib.route

        utils.screenBackCondition="libScreen"

        myLibrary(mainActivity, navController)
    }
}
