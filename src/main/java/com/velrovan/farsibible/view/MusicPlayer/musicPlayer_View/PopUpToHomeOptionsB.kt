package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder

import com.velrovan.farsibible.navigation.Screen

internal object PopUpToHomeOptionsB : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder): Unit {
        // Pops back to MusicPlayerHome before navigating, keeping that destination on the stack.
        navigate.popUpTo(Screen.MusicPlayerHome.route)
    }
}
