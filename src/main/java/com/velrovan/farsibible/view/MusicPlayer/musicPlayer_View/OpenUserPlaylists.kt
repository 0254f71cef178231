/*
 * Click callback that sets the shared currentpager state to 0 and then navigates to the
 * user-defined playlist view.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.navigation.Screen

internal class OpenUserPlaylists(private val navigationobject: NavHostController) : () -> Unit {
    override fun invoke() {
        currentpager.value = 0
        navigationobject.navigate(Screen.userdefineplayListView.route)
    }
}
