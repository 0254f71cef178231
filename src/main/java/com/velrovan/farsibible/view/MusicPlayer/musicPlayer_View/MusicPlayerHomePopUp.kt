/*
 * Reusable navigation-options block that pops the back stack to the music player home destination,
 * leaving home itself on the stack.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder
import com.velrovan.farsibible.navigation.Screen

internal object MusicPlayerHomePopUp:(NavOptionsBuilder)->Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screen.MusicPlayerHome.route)
    }
}
