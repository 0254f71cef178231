/*
 * Wraps the alarm edit screen as a callable navigation destination, passing the activity and
 * navigation controller captured at construction straight to alarmEditScreen.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.AlarmScreens.alarmEditScreen

// Screen Alarm Edit
@Suppress("DEPRECATION")
class AlarmEditDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Composes again on every recomposition of this destination.
        alarmEditScreen(mainActivity,navController)
    }

}
