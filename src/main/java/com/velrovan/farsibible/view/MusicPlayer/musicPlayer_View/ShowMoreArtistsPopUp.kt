package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder
import com.velrovan.farsibible.navigation.Screen

internal object ShowMoreArtistsPopUp:(NavOptionsBuilder)->Unit {


    override fun invoke(p1: NavOptionsBuilder) {

           // Not inclusive, so MusicPlayerHome stays on the back stack below.
           p1.popUpTo(route = Screen.MusicPlayerHome.route)

    }

}
