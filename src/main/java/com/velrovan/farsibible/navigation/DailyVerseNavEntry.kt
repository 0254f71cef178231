/*
 * Renders the daily verse destination after recording it in shared utils state. Both assignments
 * run on every composition before daily_verse, so code that reads these fields, such as
 * HomeNavEntry, sees this screen as the last one shown.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.daily_verse
import com.velrovan.farsibible.view.utils

class DailyVerseNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler= Screen.daily_verse.route
        utils.screenBackCondition="DailyVersScreen"
        daily_verse(mainActivity, navController)
    }

}
