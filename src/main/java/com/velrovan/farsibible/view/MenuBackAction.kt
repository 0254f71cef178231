/*
 * Navigates away when the menu's back action fires. With utils.APPTHEME set to 2 or 4 and
 * utils.screenBackHandler equal to "Menu", it opens that theme's menu route. In every other case
 * it opens the home route, adding four path segments that each read "/null ".
 */
package com.velrovan.farsibible.view

import androidx.navigation.NavHostController

import com.velrovan.farsibible.navigation.Screen

internal class MenuBackAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * The handler check is an exact, case-sensitive string comparison.
     */
    override fun invoke() {
        if (utils.APPTHEME == 2) {
            if (utils.screenBackHandler == "Menu") {
                navController.navigate(Screen.menu.route)
            } else {
                navController.navigate(Screen.home.route + "/null /null /null /null")
            }
        } else if (utils.APPTHEME == 4) {
            if (utils.screenBackHandler == "Menu") {
                navController.navigate(Screen.hambarMenuScreen.route)
            } else {
                navController.navigate(Screen.home.route + "/null /null /null /null")
            }
        } else {
            navController.navigate(Screen.home.route + "/null /null /null /null")
        }
    }
}
