/*
 * Resets the shared search state by emptying the artist, movie and song result lists and the
 * search text, then navigates to the song search screen. As a () -> Unit it can be passed directly
 * as a click handler.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.View.artistsearchList
import com.velrovan.farsibible.View.movieSearchList
import com.velrovan.farsibible.View.searchFieldValue
import com.velrovan.farsibible.View.songSearchlist
import com.velrovan.farsibible.navigation.Screen

internal class ClearSearchAndNavigateSongSearch(private val navigationobject: NavHostController) : () -> Unit {
    override fun invoke() {
        artistsearchList.clear()
        movieSearchList.clear()
        songSearchlist.clear()
        searchFieldValue.value = ""
        navigationobject.navigate(route = Screen.songsearchScreen.route)
    }
}
