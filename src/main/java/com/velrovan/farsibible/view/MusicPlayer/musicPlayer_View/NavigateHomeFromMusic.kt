/*
 * Click callback that navigates to the home route with four "/null " path segments appended to it.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.navigation.Screen

internal class NavigateHomeFromMusic(private val navigationobject: NavHostController) : () -> Unit {
    override fun invoke() = navigationobject.navigate(Screen.home.route  + "/null "  + "/null "  + "/null "  + "/null")
}
