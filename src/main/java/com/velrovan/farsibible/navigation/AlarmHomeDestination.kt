/*
 * Wraps the alarm home screen as a navigation destination whose invoke operator composes
 * alarmHomeScreen with the activity and controller supplied at construction.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.AlarmScreens.alarmHomeScreen

// Screen Alarm Home
@Suppress("DEPRECATION")
class AlarmHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Unlike the music player destinations, no route values are stored in utils before this
        // screen composes.
        alarmHomeScreen(mainActivity,navController
        )
    }

}
