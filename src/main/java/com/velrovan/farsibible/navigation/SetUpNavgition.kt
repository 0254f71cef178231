package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.calendarScreen

/** The app's navigation graph: one destination per route, starting at the splash. */
@Composable
fun SetUpNavigation(navController: NavHostController, mainActivity: MainActivity) {
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { SetUpNavgitionKt_SetUpNavigation_1_1_25(navController, mainActivity)(it) }
        composable(Screen.onboard.route) { OnboardScreen(navController, mainActivity)(it) }
        // reader
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { HomeNavEntry(mainActivity, navController)(it) }
        composable(Screen.bibleList.route) { BibleListNavEntry(mainActivity, navController)(it) }
        // search and verse compare
        composable(Screen.search.route) { ThemeFiveSearchNavEntry(mainActivity, navController)(it) }
        composable(Screen.versecompare.route) { VersecompareNavEntry(mainActivity, navController)(it) }
        // verse actions and My Library
        composable(Screen.mylib.route) { MyLibraryNavEntry(mainActivity, navController)(it) }
        // drawer: daily verse, feedback, about us
        composable(Screen.daily_verse.route) { DailyVerseNavEntry(mainActivity, navController)(it) }
        composable(Screen.feedback.route + "/{screenName}") { SetUpNavgitionKt_SetUpNavigation_1_1_21(navController, mainActivity)(it) }
        composable(Screen.AboutUs.route) { SetUpNavgitionKt_SetUpNavigation_1_1_22(navController, mainActivity)(it) }
        // reader extras: the festival calendar
        composable(Screen.calendar.route) { calendarScreen(mainActivity, navController) }
    }
}
