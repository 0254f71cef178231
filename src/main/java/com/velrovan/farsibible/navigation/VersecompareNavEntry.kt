/*
 * Adapts the verse comparison screen to a navigation destination. The back stack entry is unused,
 * and versecompare receives only the stored activity and controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.versecompare.versecompare

class VersecompareNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        versecompare(mainActivity, navController)
    }
}
