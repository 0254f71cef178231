/*
 * Shows the saved favourite videos. The list is read from mediaFavourite_viewmodel; the entry at
 * the chosen position plays through VideoPage with a report button below it, and a tap in the
 * thumbnail grid changes that position.
 */
package com.velrovan.farsibible.view.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.wallpaper.ImageGrid
import com.velrovan.farsibible.view.wallpaper.mediaPage
import com.velrovan.farsibible.view.wallpaper.mediaTextColor
import com.velrovan.farsibible.viewModel.mediaFavourite_viewmodel
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content for an AnimatedVisibility block: a 100dp heart at 90% white. contentDescription is null,
 * so accessibility services treat it as decorative.
 */
private val likedHeart: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = null,
        modifier = Modifier.size(100.dp),
        tint = Color.White.copy(alpha = 0.9f)
    )
}

/** The liked videos: the chosen one plays as in videoplaydemo, the others are listed below it. */
@Composable
fun favvideoplaydemo(mainActivity: MainActivity, navHostController: NavHostController) {
    // remember with no key calls favouriteVideos only when this screen first composes.
    val favourites = remember { ViewModelProvider(mainActivity)[mediaFavourite_viewmodel::class.java].favouriteVideos() }
    // Starts at 0, the first favourite. Grid taps store the value the grid passes back, which is
    // then used as a position in favourites.
    val chosen = remember { mutableStateOf(0) }
    Column(mediaPage()) {
        MenuTopBar(navHostController, stringResource(R.string.favourite_videos))
        // The empty case is checked first, because favourites[chosen.value] below would throw on
        // an empty list.
        if (favourites.isEmpty()) Text(stringResource(R.string.no_favourites), Modifier.padding(16.dp), color = mediaTextColor())
        else {
            // VideoPage keys its player on the video id, so choosing another favourite builds a
            // new player and releases the old one.
            VideoPage(mainActivity, favourites[chosen.value], likedHeart)
            ReportVideo(mainActivity, favourites[chosen.value])
            // 16 / 9f is a float division, about 1.78, so every thumbnail gets the video shape.
            ImageGrid(favourites.map { it.video_thumbimage to it.video_title }, ratio = 16 / 9f) { chosen.value = it }
        }
    }
}
