package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder
import com.velrovan.farsibible.navigation.Screen

internal object MusicPlayerHomePopUp:(NavOptionsBuilder)->Unit {

    override fun invoke(p1: NavOptionsBuilder) {
        // Not inclusive: everything above MusicPlayerHome is popped, home itself stays.
        p1.popUpTo(Screen.MusicPlayerHome.route)
    }
}
