/*
 * Lists the video categories fetched from the content server, then the videos of a chosen
 * category, which are stored in the shared videoList. video_show fills videoList and navigates to
 * the player route with the tapped position. The player looks the video up in that same list, so
 * the list must still hold this category's videos when the player opens. Names travel in routes
 * through Uri.encode, so characters such as a slash cannot split the path.
 */
package com.velrovan.farsibible.view.video

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.model.mediaCategory
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.wallpaper.ImageGrid
import com.velrovan.farsibible.view.wallpaper.enqueueOnMain
import com.velrovan.farsibible.view.wallpaper.mediaPage

/** The videos that route videoplay/{index}/... plays from: those of the category opened last. */
val videoList = mutableStateListOf<favouriteVideo>()

/** The video categories of the app (its "videocatid"), and the way to the liked videos. */
@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    // Kept in remember so the list survives recomposition; the effect below refills it each time
    // the screen enters composition.
    val categories = remember { mutableStateListOf<mediaCategory>() }
    LaunchedEffect(Unit) {
        // A missing videocatid is sent as an empty string. The callback clears the list before
        // adding, so a repeated fetch replaces rather than appends, and a null result leaves the
        // list empty.
        Api.contentServer().videoCategories(utils.sharedHelper.getString(mainActivity, "videocatid").orEmpty())
            .enqueueOnMain(mainActivity) { categories.clear(); categories.addAll(it.orEmpty()) }
    }
    Column(mediaPage()) {
        MenuTopBar(navController, stringResource(R.string.videos))
        TextButton(onClick = { navController.navigate(Screen.favvideo.route + "/0/0") }) { Text(stringResource(R.string.favourite_videos)) }
        ImageGrid(categories.map { it.category_image to it.category_name }, ratio = 16 / 9f) {
            // The category id and the encoded name become path segments of the videoshow route.
            navController.navigate(Screen.videoshow.route + "/" + categories[it].category_id + "/" + Uri.encode(categories[it].category_name))
        }
    }
}

/** The videos of one category; one opens in the player. */
@Composable
fun video_show(navController: NavHostController, mainActivity: MainActivity, category_id: String?, category_name: String?) {
    LaunchedEffect(category_id) {
        // Keyed on category_id, so opening another category fetches again. Clearing first drops
        // the previous category's videos, and a null result leaves the list empty.
        Api.contentServer().videos(category_id.orEmpty()).enqueueOnMain(mainActivity) { videoList.clear(); videoList.addAll(it.orEmpty()) }
    }
    Column(mediaPage()) {
        MenuTopBar(navController, category_name.orEmpty())
        TextButton(onClick = { navController.navigate(Screen.videofav.route + "/0/0") }) { Text(stringResource(R.string.favourite_videos)) }
        ImageGrid(videoList.map { it.video_thumbimage to it.video_title }, ratio = 16 / 9f) {
            // The route carries the position in videoList, the video id and the encoded category
            // name; videoplaydemo takes the video from videoList by that position.
            navController.navigate(Screen.videoplay.route + "/" + it + "/" + videoList[it].video_id + "/" + Uri.encode(category_name.orEmpty()))
        }
    }
}
