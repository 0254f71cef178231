/*
 * Click action behind a show-all link for movies. It sets type to 0 and the title to the
 * latest-album string. It then rebuilds the shared imageList_and_nameList from each movie's id,
 * image and name in list order, and opens the show-more screen.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.navigation.Screen

internal class ShowAllMoviesAction(
    private val activity: MainActivity,
    private val allMovieDetails: List<moviedetails>,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        type = 0
        title = activity.resources.getString(R.string.latest_album)
        // Cleared first so earlier entries never carry over; an empty list still navigates,
        // with nothing to show.
        imageList_and_nameList.clear()
        if (allMovieDetails.isNotEmpty()) {
            for (i in allMovieDetails.indices) {
                imageList_and_nameList.add(
                    showmoredataclass(
                        allMovieDetails[i].movie_id,
                        allMovieDetails[i].movie_image,
                        allMovieDetails[i].movie_name,
                    )
                )
            }
        }
        // popUpTo without inclusive removes every back-stack entry above MusicPlayerHome, so going
        // back returns to that home screen.
        navController.navigate(Screen.showMoreScreen.route) {
            popUpTo(Screen.MusicPlayerHome.route)
        }
    }
}
