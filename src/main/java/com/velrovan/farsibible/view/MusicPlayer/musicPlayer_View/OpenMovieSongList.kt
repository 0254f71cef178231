/*
 * Click handler that opens one movie's song list. It resets shared player flags and stores the
 * chosen movie's id and name, the saved language code and type 0 in top-level properties. Only
 * after all of these are set does it navigate to the song list screen.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils

internal class OpenMovieSongList(
    private val allMovieDetails: List<moviedetails>,
    private val index: Int,
    private val activity: MainActivity,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        initialExoplayer = 0
        checkis = 4
        apionetimeCall = 0
        // Throws if index is out of range.
        movieId = allMovieDetails[index].movie_id
        // Stores an empty string when no language code has been saved.
        languageCode = utils.sharedHelper.getString(activity, "LanguageCode") ?: ""
        type = 0
        movieName = allMovieDetails[index].movie_name
        navController.navigate(Screen.songListScreen.route)
    }
}
