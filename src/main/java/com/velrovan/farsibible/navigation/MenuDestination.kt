/*
 * Composes the menu home screen after resetting shared view state: it records the menu route and
 * back-handling labels in utils, clears the one-time-call flag and the demo url, then hands a
 * remembered state holder to menuscreenHome.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.menuscreenHome
import com.velrovan.farsibible.view.setDemourl
import com.velrovan.farsibible.view.setOneTimeCall
import com.velrovan.farsibible.view.utils

// Screen HambarMenu
@Suppress("DEPRECATION")
class MenuDestination (
    private val navController: NavHostController ,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.hambarMenuScreen.route)
        utils.setScreenBackHandler("Menu")
        setOneTimeCall(false)
        utils.setScreenBackCondition("menuscreenHome")
        // remember keeps one state holder across recompositions, so changes made through it
        // persist while the calls above repeat.
        val state = remember { mutableStateOf("") }

        //------this code used for demo url set in menuscreen
        setDemourl("")

        // Controller comes first here, as in this constructor, unlike the other destinations.
        menuscreenHome(navController,mainActivity,state)

    }

}
