/*
 * Wraps the Bible list screen as a composable navigation destination. Invoking it ignores the back
 * stack entry and passes the stored activity and controller straight to bibleListScreen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.bibleListScreen

class BibleListNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        bibleListScreen(mainActivity, navController)
    }
}
