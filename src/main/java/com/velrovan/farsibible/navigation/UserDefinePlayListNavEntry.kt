/*
 * Adapts the user-defined playlist view to a navigation destination. It sets no shared state and
 * ignores the back stack entry, forwarding only the activity and controller.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.userdefineplayListView

class UserDefinePlayListNavEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        userdefineplayListView(mainActivity, navController)
    }
}
