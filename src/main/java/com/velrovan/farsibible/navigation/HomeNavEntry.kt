/*
 * Renders the home destination. It first updates the shared utils back-navigation flags, then
 * passes four string route arguments to home.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.home
import com.velrovan.farsibible.view.utils

class HomeNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.screenBackCondition="HomeScreen"

        // screenBackHandler stays as it was only while readingplanScreenHandler holds the
        // readingplansdesc route. Other values, such as the daily verse or library routes, reset
        // it to Home.
        if(utils.readingplanScreenHandler!=Screen.readingplansdesc.route){
            utils.screenBackHandler="Home"
        }
        // Missing arguments are passed on as the text "null"
        home(mainActivity, navController, backStackEntry.arguments?.getString("counter").toString(), backStackEntry.arguments?.getString("chap").toString(), backStackEntry.arguments?.getString("bookname").toString(),backStackEntry.arguments?.getString("versecount").toString())

    }

}
