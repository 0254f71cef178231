package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.farsibible.MainActivity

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
        // menus of themes 2 and 4, miracle prayers, talk to support, privacy and terms
        composable(Screen.hambarMenuScreen.route) { SetUpNavigationRoute5(navController, mainActivity)(it) }
        composable(Screen.menu.route) { SetUpNavigationRoute5(navController, mainActivity)(it) }
        composable(Screen.miracelHome.route) { MiracleHomeDestination(mainActivity, navController)(it) }
        composable(Screen.description.route + "/{index}") { SetUpNavgitionKt_SetUpNavigation_1_1_2(mainActivity, navController)(it) }
        composable(Screen.talktosupport.route) { TalktosupportScreen(mainActivity, navController)(it) }
        composable(Screen.settingMenuprivacyandterms.route) { SettingMenuprivacyandtermsScreen(mainActivity, navController)(it) }
        // alarm clock
        composable(Screen.alarmHome.route) { SetUpNavigationRoute47(mainActivity, navController)(it) }
        composable(Screen.alarmEdit.route) { SetUpNavigationRoute48(mainActivity, navController)(it) }
        composable(Screen.alarmTrigger.route) { SetUpNavigationRoute49(mainActivity, navController)(it) }
        // subscription
        composable(Screen.subscription.route) { SubscriptionDestination(mainActivity)(it) }
    }
}
