/*
 * Pops everything above music player home before navigating, so show-more screens do not stack up
 * on repeated visits.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder
import com.velrovan.farsibible.navigation.Screen

internal object ShowMoreArtistsPopUp:(NavOptionsBuilder)->Unit {


    override fun invoke(navOptions: NavOptionsBuilder) {

           navOptions.popUpTo(route = Screen.MusicPlayerHome.route)

    }

}
