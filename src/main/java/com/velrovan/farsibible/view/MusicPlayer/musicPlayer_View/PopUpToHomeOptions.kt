/*
 * Navigation options that pop the back stack down to the music player home entry. That entry
 * itself stays, because popUpTo is non-inclusive by default.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavOptionsBuilder

import com.velrovan.farsibible.navigation.Screen

internal object PopUpToHomeOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screen.MusicPlayerHome.route)
    }
}
