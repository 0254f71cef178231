/*
 * Keeps a stored list of favourite images and shows images in three views: a tappable grid, a
 * single image, and a favourites screen. Tapping a grid cell navigates with the cell's index, the
 * encoded URL and the id in the route. The single view rebuilds the image from those values,
 * toggles it as a favourite, and saves or shares a screenshot of it. The favourites screen records
 * its route so that the single view can go back when an image is unfavourited there.
 */
package com.velrovan.farsibible.view.image

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.model.imageApiData
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.CustomShare
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.TextQuotes.SaveScreenshotAction
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.rememberScreenshotState
import com.velrovan.farsibible.view.screenshot
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Storage key for the favourites list, which both the read path and the write path use.
 */
private const val FAVOURITE_IMAGES = "favouriteimages"

/** The favourite images, stored as "id url" lines. */
fun favouriteImages(context: Context): List<imageApiData> =
    utils.getLists(context, FAVOURITE_IMAGES).map { it.split(" ", limit = 2) }.map { imageApiData(it[0], it[1]) }

/** Makes the image a favourite, or no longer one. */
fun toggleFavouriteImage(context: Context, image: imageApiData) {
    // Reads the list from storage on every call, so the toggle works on the saved state and not on
    // any cached copy.
    val list = favouriteImages(context)
    // Removes every entry with a matching id, or appends the image at the end; other entries keep
    // their order.
    val next = if (list.any { it.id == image.id }) list.filter { it.id != image.id } else list + image
    sharedHelper.setLists(next.map { it.id + " " + it.image }, context, FAVOURITE_IMAGES)
}

/** Images in a grid; a tap opens one (singleimage/{index}/{image url}/{id}). */
@Composable
internal fun ImageGrid(navController: NavHostController, images: List<imageApiData>, first: Int = 0) =
    LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize(), rememberLazyGridState(first)) {
        // Passes index, the item's position in the given images list, into the route, so the same
        // image gets a different index in a different list.
        itemsIndexed(images) { index, image ->
            AsyncImage(image.image, "image " + image.id, Modifier.padding(6.dp).fillMaxWidth().height(160.dp).clickable {
                // Uri.encode turns the URL's slashes into escapes, so the URL stays one route
                // segment.
                navController.navigate(Screen.singleimage.route + "/" + index + "/" + Uri.encode(image.image) + "/" + image.id)
            }, contentScale = ContentScale.Crop)
        }
    }

/** One image (value, its URL; id, its id): made a favourite, saved, or shared as an image. */
@Composable
fun singleimage(index: String, mainActivity: MainActivity, navController: NavHostController, value: String, id: String) {
    val image = imageApiData(id, value)
    // Computed once when the view is first composed; after that, the tap handler flips it in step
    // with each toggle.
    val favourite = remember { mutableStateOf(favouriteImages(mainActivity).any { it.id == id }) }
    val screenshotState = rememberScreenshotState()
    val coroutineScope = rememberCoroutineScope()
    // The button row shows only while this is true; SaveScreenshotAction receives it together with
    // hider and the screenshot state.
    val buttonHider = remember { mutableStateOf(true) }
    val hider = remember { mutableStateOf(false) }
    val alertState = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    SavedToast(mainActivity, toast)
    PermissionRationale(mainActivity, alertState)
    CustomShare(shareBitmap, null, shareText, goback = {
        Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
            MenuTopBar(navController, "") {
                // The favourites screen sets findPrevious_Screen to its own route, which is how
                // this check knows where the view was opened from.
                IconButton(onClick = {
                    toggleFavouriteImage(mainActivity, image)
                    favourite.value = !favourite.value
                    // the favourites list no longer holds it
                    if (!favourite.value && findPrevious_Screen == Screen.favouriter.route) navController.popBackStack()
                }) { Icon(if (favourite.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, "favourite", tint = Color.White) }
            }
            // Takes the remaining height, and the screenshot modifier ties this image to
            // screenshotState, so a capture covers the image and not the top bar or buttons.
            AsyncImage(value, "image $id", Modifier.fillMaxWidth().weight(1f).screenshot(screenshotState), contentScale = ContentScale.Fit)
            if (buttonHider.value) Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                Button(onClick = SaveScreenshotAction(mainActivity, alertState, buttonHider, hider, coroutineScope, screenshotState, toast)) {
                    Text(stringResource(R.string.save))
                }
                Button(onClick = {
                    coroutineScope.launch {
                        // Waits 500 ms before capturing, so the frame has settled by the time it
                        // is grabbed.
                        delay(500)
                        screenshotState.capture()
                        // Clears any earlier text so the share carries only the bitmap; setting
                        // customShare.targetState afterwards opens the share view with these
                        // values.
                        shareText = ""
                        shareBitmap = utils.screenShortbitmap
                        customShare.targetState = true
                    }
                }) { Text(stringResource(R.string.label_share)) }
            }
        }
    }, mainActivity)
}

/** The favourite images; position is the first one in view. */
@Composable
fun favouriteScreen(navController: NavHostController, mainActivity: MainActivity, position: String) {
    // Runs on each composition and marks this route as the previous screen for the single image
    // view.
    setFindPrevious_Screen(Screen.favouriter.route)
    // Loaded once per composition of this screen, so changes made elsewhere show only after the
    // screen is composed again.
    val images = remember { favouriteImages(mainActivity) }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.quotes_favourite_images))
        // The empty message sits above the grid; the grid is still composed but has no items.
        if (images.isEmpty()) Text(stringResource(R.string.quotes_none), Modifier.padding(16.dp), color = if (darkmode.value) Color.White else Color.Black)
        // Clamps the start position to a valid index: "7" with 3 images gives 2, non-numeric text
        // gives 0, and an empty list clamps to the range 0..0, giving 0.
        ImageGrid(navController, images, position.toIntOrNull()?.coerceIn(0, (images.size - 1).coerceAtLeast(0)) ?: 0)
    }
}
