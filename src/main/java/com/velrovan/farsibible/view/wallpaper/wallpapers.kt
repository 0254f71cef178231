/*
 * Lists wallpaper categories fetched from the content server, then the wallpapers of one category
 * or the stored favourites, and ends on one wallpaper's page, which can save it to the gallery,
 * set it as the device wallpaper or toggle it as a favourite. Category and favourites screens pass
 * only an index to that page, together with a caption. Before navigating they call setWallcat, so
 * the page knows whether the index points into wallpaperList or the favourites. Server replies
 * reach the state lists through enqueueOnMain, so those lists are only changed on the main thread.
 */
package com.velrovan.farsibible.view.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.farsibible.Entity.roomEntity.favouriteWallpaper
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.mediaFavourite_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URL
import kotlin.concurrent.thread

/** Whether the wallpaper page shows one of the favourites (true) or of the category opened last (false). */
private var wallcat = false

/**
 * Call this before navigating to the wallpaper page, because wallpaperdownload reads wallcat only
 * once, when it first picks its wallpaper inside remember.
 */
fun setWallcat(value: Boolean) { wallcat = value }

/** The wallpapers of the category opened last, which the wallpaper page picks from by index. */
val wallpaperList = mutableStateListOf<favouriteWallpaper>()

/** Runs the call and hands its body (null on an error or offline) to onDone on the main thread. */
fun <T> Call<T>.enqueueOnMain(activity: Activity, onDone: (T?) -> Unit) = enqueue(object : Callback<T> {
    // Retrofit's body() is null for a non-2xx reply, so an HTTP error reaches onDone as null, the
    // same as a failed call.
    override fun onResponse(call: Call<T>, response: Response<T>) = activity.runOnUiThread { onDone(response.body()) }
    // The throwable is dropped, and callers turn the null into an empty list with orEmpty().
    override fun onFailure(call: Call<T>, t: Throwable) = activity.runOnUiThread { onDone(null) }
})

/**
 * Full-screen background shared by the media screens: black in dark mode, white otherwise.
 */
@Composable
internal fun mediaPage() = Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)

/**
 * The inverse of the mediaPage background, so captions stay readable on it.
 */
@Composable
internal fun mediaTextColor() = if (darkmode.value) Color.White else Color.Black

/** A grid of images with a caption each; a tap hands on the index. */
@Composable
fun ImageGrid(images: List<Pair<String, String>>, start: Int = 0, ratio: Float = 0.6f, onClick: (Int) -> Unit) =
    LazyVerticalGrid(GridCells.Fixed(2), state = rememberLazyGridState(start)) {
        // The index is the item's position in images, and callers map it back into their own list,
        // so images must keep that list's order (map does).
        itemsIndexed(images) { index, (image, caption) ->
            Column(Modifier.padding(6.dp).clickable { onClick(index) }) {
                // aspectRatio is width over height, so the default 0.6 makes a 180dp-wide tile
                // 300dp tall, and Crop fills that box.
                AsyncImage(image, caption, Modifier.fillMaxWidth().aspectRatio(ratio), contentScale = ContentScale.Crop)
                Text(caption, color = mediaTextColor())
            }
        }
    }

/** The wallpaper categories of the app (its "wallcatid"), and the way to the favourites. */
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    // Kept across recompositions, and refilled each time the screen enters composition.
    val categories = remember { mutableStateListOf<com.velrovan.farsibible.model.mediaCategory>() }
    // Keyed on Unit, so the request runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // A missing "wallcatid" setting is sent as an empty string.
        Api.contentServer().wallpaperCategories(utils.sharedHelper.getString(mainActivity, "wallcatid").orEmpty())
            .enqueueOnMain(mainActivity) { categories.clear(); categories.addAll(it.orEmpty()) }
    }
    Column(mediaPage()) {
        MenuTopBar(navController, stringResource(R.string.wallpapers))
        // The trailing "/0" is the start index of the favourites grid, so it opens at the first
        // favourite.
        TextButton(onClick = { navController.navigate(Screen.wallapaperfav.route + "/0") }) { Text(stringResource(R.string.favourite_wallpapers)) }
        // The tiles are built in the same order as categories, so the tapped index can index
        // categories directly.
        ImageGrid(categories.map { it.category_image to it.category_name }) {
            // The name becomes a route path segment, so it is Uri-encoded; a slash in a name would
            // otherwise split the route.
            navController.navigate(Screen.wallpapers.route + "/" + categories[it].category_id + "/" + Uri.encode(categories[it].category_name))
        }
    }
}

/** The wallpapers of one category; one opens on the wallpaper page. */
@Composable
fun wallpapers(mainActivity: MainActivity, navController: NavHostController, id: String, name: String) {
    // Keyed on id, so opening another category fetches again.
    LaunchedEffect(id) {
        // The shared list changes only when the reply arrives, so until then the grid still shows
        // the previous category's wallpapers.
        Api.contentServer().wallpapers(id).enqueueOnMain(mainActivity) { wallpaperList.clear(); wallpaperList.addAll(it.orEmpty()) }
    }
    Column(mediaPage()) {
        MenuTopBar(navController, name)
        // The index handed on is a position in wallpaperList, which the wallpaper page reads
        // again.
        ImageGrid(wallpaperList.map { it.image_url to it.image_title }) {
            // Makes the wallpaper page pick from wallpaperList.
            setWallcat(false)
            navController.navigate(Screen.wallpapersdownload.route + "/" + it + "/" + Uri.encode(name))
        }
    }
}

/** The favourite wallpapers, from position id on; one opens on the wallpaper page. */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, id: String) {
    // Read from the database once, on first composition; favourites toggled later only show when
    // this screen enters composition again.
    val favourites = remember { ViewModelProvider(mainActivity)[mediaFavourite_viewmodel::class.java].favouriteWallpapers() }
    Column(mediaPage()) {
        MenuTopBar(navController, stringResource(R.string.favourite_wallpapers))
        // The grid below still composes, with no items.
        if (favourites.isEmpty()) Text(stringResource(R.string.no_favourites), Modifier.padding(16.dp), color = mediaTextColor())
        // The route's id is the grid's start position; a non-numeric id starts at 0.
        ImageGrid(favourites.map { it.image_url to it.image_title }, id.toIntOrNull() ?: 0) {
            // Makes the wallpaper page pick from the favourites list.
            setWallcat(true)
            // The title is the favourite's own stored category name.
            navController.navigate(Screen.wallpapersdownload.route + "/" + it + "/" + Uri.encode(favourites[it].category_name))
        }
    }
}

/** Stores the image bytes in the gallery (Pictures/<app name>) through MediaStore; returns the new item. */
fun saveWallpaperToGallery(mainActivity: MainActivity, bytes: ByteArray, name: String): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        // The type comes only from the name, never the bytes: "wallpaper_7.png" gives image/png,
        // and any other ending gives image/jpeg.
        put(MediaStore.Images.Media.MIME_TYPE, if (name.endsWith(".png")) "image/png" else "image/jpeg")
        // RELATIVE_PATH exists only from Android 10 (Q); older versions store the image in the
        // collection's default place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + mainActivity.getString(R.string.app_name))
    }
    // A null from insert makes the caller report failure.
    val uri = mainActivity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    // use closes the stream even when write throws; such exceptions reach the caller, and
    // withImage catches them.
    mainActivity.contentResolver.openOutputStream(uri)?.use { it.write(bytes) }
    return uri
}

/** One wallpaper (index id of the favourites or of the category, see wallcat): download it, set it as the wallpaper, make it a favourite. */
@Composable
fun wallpaperdownload(id: String, mainActivity: MainActivity, navHostController: NavHostController, value: String) {
    // Scoped to the activity, so it is the same ViewModel the favourites screen uses.
    val favourites = ViewModelProvider(mainActivity)[mediaFavourite_viewmodel::class.java]
    // Chosen once: a non-numeric id becomes -1 and an index past the end also gives null. toList
    // copies the list, so later refills of wallpaperList don't swap the shown wallpaper.
    val wallpaper = remember { (if (wallcat) favourites.favouriteWallpapers() else wallpaperList.toList()).getOrNull(id.toIntOrNull() ?: -1) }
    // Starts from the database and afterwards changes only through the toggle below.
    val favourite = remember { mutableStateOf(wallpaper != null && favourites.isFavouriteWallpaper(wallpaper.image_id)) }
    // While true, both action buttons are disabled, so this screen runs one download at a time.
    val busy = remember { mutableStateOf(false) }
    // fetches the image and hands it to the action on a worker thread, then toasts the message that it returns
    fun withImage(action: (ByteArray) -> Int) {
        // Set on the main thread before the worker starts, so a second tap can't slip in.
        busy.value = true
        // readBytes blocks on the network and the action writes to disk, so both run off the main
        // thread.
        thread {
            // Any exception from downloading, decoding or the action becomes wallpaper_failed.
            // wallpaper is non-null here because the buttons only compose after the null check
            // below.
            val message = runCatching { action(URL(wallpaper!!.image_url).readBytes()) }.getOrDefault(R.string.wallpaper_failed)
            // Compose state and the toast are touched back on the UI thread.
            mainActivity.runOnUiThread { busy.value = false; utils.ToastMessage(mainActivity, mainActivity.getString(message)) }
        }
    }
    Column(mediaPage()) {
        MenuTopBar(navHostController, value)
        // For an unknown index the page shows only the top bar.
        if (wallpaper == null) return@Column
        // weight(1f) gives the image the height left over by the buttons, and Fit shows the whole
        // image.
        AsyncImage(wallpaper.image_url, wallpaper.image_title, Modifier.weight(1f).fillMaxWidth(), contentScale = ContentScale.Fit)
        Row(Modifier.padding(8.dp)) {
            // The name always ends in .png, so the gallery item is labelled image/png whatever
            // format was downloaded.
            Button(onClick = {
                withImage { if (saveWallpaperToGallery(mainActivity, it, "wallpaper_" + wallpaper.image_id + ".png") != null) R.string.wallpaper_saved else R.string.wallpaper_failed }
            }, enabled = !busy.value) { Text(stringResource(R.string.wallpaper_download)) }
            // Decoding and setBitmap run on the worker thread, so a failure there shows the
            // failure toast.
            Button(onClick = {
                withImage { WallpaperManager.getInstance(mainActivity).setBitmap(BitmapFactory.decodeByteArray(it, 0, it.size)); R.string.wallpaper_set }
            }, Modifier.padding(start = 8.dp), enabled = !busy.value) { Text(stringResource(R.string.wallpaper_set_as)) }
        }
        // toggleWallpaper returns the new state, and storing it flips the label without reading
        // the database again.
        TextButton(onClick = { favourite.value = favourites.toggleWallpaper(wallpaper) }, Modifier.padding(horizontal = 8.dp)) {
            Text(stringResource(if (favourite.value) R.string.favourite_remove else R.string.favourite_add))
        }
    }
}
