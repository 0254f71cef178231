/*
 * Shows the quotes area: a text tab that steps through served text quotes one at a time over a
 * rotating verse background, an image tab that lists served image categories in a two-column grid,
 * and a list of saved text quotes. Data arrives through a Retrofit helper that turns each reply
 * into a nullable body. The text quotes go into the shared textresponseedit and selectedIndex,
 * which TextQuotesPage reads on every composition. Saving and sharing as an image go through a
 * ScreenshotState attached to QuoteCard. MutableState flags hide the buttons, show the watermark
 * and trigger the saved toast while a capture runs.
 */
package com.velrovan.farsibible.view.image

import android.Manifest
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.farsibible.Entity.roomEntity.textfavourite
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.model.imagecategoryApiData
import com.velrovan.farsibible.model.textquotesApiData
import com.velrovan.farsibible.model.textquotesApiResponse
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.BackArrowIcon
import com.velrovan.farsibible.view.CustomShare
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.TextQuotes.ExpandCloseAction
import com.velrovan.farsibible.view.TextQuotes.ExpandOpenAction
import com.velrovan.farsibible.view.TextQuotes.SaveScreenshotAction
import com.velrovan.farsibible.view.TextQuotes.ShareQuoteTextAction
import com.velrovan.farsibible.view.TextQuotes.buttonRevealDelay
import com.velrovan.farsibible.view.TextQuotes.screenshotCaptureAndShare
import com.velrovan.farsibible.view.TextQuotes.selectedIndex
import com.velrovan.farsibible.view.TextQuotes.textresponseedit
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.rememberScreenshotState
import com.velrovan.farsibible.view.screenshot
import com.velrovan.farsibible.view.theme
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.viewModel.textfavourite_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Runs a Retrofit call and hands its body, or null on a failure, to onDone on the main thread. */
internal fun <T> Call<T>.fetch(onDone: (T?) -> Unit) = enqueue(object : Callback<T> {
    // response.body() is also null for a non-2xx reply, so onDone gets null for HTTP errors as
    // well as for the failures below.
    override fun onResponse(call: Call<T>, response: Response<T>) = onDone(response.body())
    // Retrofit calls onFailure for network errors and for errors while processing the reply; the
    // Throwable is dropped, so callers only see null.
    override fun onFailure(call: Call<T>, t: Throwable) = onDone(null)
})


/** A saved toast each time savePictureAndToggle flips the flag. */
@Composable
internal fun SavedToast(mainActivity: MainActivity, toast: MutableState<Boolean>) {
    // The string is resolved during composition because stringResource is composable and cannot be
    // called inside the collecting coroutine.
    val saved = stringResource(R.string.saved)
    // snapshotFlow emits the current value first and then each change. drop(1) skips that first
    // value, so no toast appears on entry. After that, every flip of the flag shows one toast,
    // whether it goes from false to true or back. Because the effect is keyed on the state object,
    // the collector restarts only if a different MutableState is passed in.
    LaunchedEffect(toast) { snapshotFlow { toast.value }.drop(1).collect { utils.ToastMessage(mainActivity, saved) } }
}

/** The storage-permission rationale: Allow asks again (request code 100, as SaveScreenshotAction does). */
@Composable
internal fun PermissionRationale(mainActivity: MainActivity, alertState: MutableState<Boolean>) {
    // The dialog shows only while alertState is true. Allow, Do not allow and an outside tap all
    // clear it first, so it never stays open after a choice.
    if (alertState.value) AlertDialog(onDismissRequest = { alertState.value = false },
        text = { Text(stringResource(R.string.storage_permission_rationale)) },
        confirmButton = {
            TextButton(onClick = {
                alertState.value = false
                ActivityCompat.requestPermissions(mainActivity, arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
            }) { Text(stringResource(R.string.allow)) }
        },
        dismissButton = { TextButton(onClick = { alertState.value = false }) { Text(stringResource(R.string.do_not_allow)) } })
}

/**
 * The quotes: the served text quotes one at a time over a verse background, with favourite, Download and Share
 * (as text or as image); where the app has image quotes, a second tab lists their categories.
 */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) {
    // A missing preference becomes "". Both ids are read again on every recomposition, and they
    // decide which fetches run and which tabs appear.
    val textcatid = sharedHelper.getString(mainActivity, "textcatid").orEmpty()
    val imagecatid = sharedHelper.getString(mainActivity, "imagecatid").orEmpty()
    // The starting tab is chosen once. With a stored text category it is 0 (text); without one it
    // is 1 (images). For example, when only imagecatid is set, the grid shows straight away.
    val tab = remember { mutableStateOf(if (textcatid.isEmpty()) 1 else 0) }
    val categories = remember { mutableStateOf<List<imagecategoryApiData>>(emptyList()) }
    // Keyed on Unit, so the fetches run once each time the screen enters composition. Each fetch
    // starts only if its id is non-empty.
    LaunchedEffect(Unit) {
        // selectedIndex goes back to 0 before the new response is stored, so the page opens at the
        // first quote of the new list. A null body keeps whatever textresponseedit already held.
        if (textcatid.isNotEmpty()) Api.contentServer().fetchTextQuotes(textcatid).fetch { if (it != null) { selectedIndex = 0; textresponseedit = it } }
        // A failed or empty reply leaves an empty grid rather than null.
        if (imagecatid.isNotEmpty()) Api.contentServer().fetchImageCategories(imagecatid).fetch { categories.value = it.orEmpty() }
    }
    CustomShare(shareBitmap, null, shareText, goback = {
        Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
            MenuTopBar(navController, stringResource(R.string.quotes)) {
                // The heart opens the text favourites from tab 0 and the image favourites from tab
                // 1, each with "0" as the trailing route argument.
                IconButton(onClick = { navController.navigate(if (tab.value == 0) Screen.fav.route + "/0" else Screen.favouriter.route + "/0") }) {
                    Icon(Icons.Filled.Favorite, "favourites", tint = Color.White)
                }
            }
            // The tab row appears only when both ids are set; otherwise the tab stays at its
            // starting value and cannot be switched.
            if (textcatid.isNotEmpty() && imagecatid.isNotEmpty()) TabRow(tab.value) {
                Tab(tab.value == 0, { tab.value = 0 }, text = { Text(stringResource(R.string.quotes_text)) })
                Tab(tab.value == 1, { tab.value = 1 }, text = { Text(stringResource(R.string.quotes_images)) })
            }
            // Any tab other than 0 shows the grid. With neither id stored, tab is 1 and categories
            // stays empty, so the grid is blank.
            if (tab.value == 0) TextQuotesPage(mainActivity)
            else LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
                itemsIndexed(categories.value) { _, category ->
                    Column(Modifier.padding(6.dp).clickable {
                        // Uri.encode keeps spaces or slashes in the category name inside a single
                        // route segment, so they do not split the route.
                        navController.navigate(Screen.imageshow.route + "/" + category.category_id + "/" + Uri.encode(category.category_name))
                    }, horizontalAlignment = Alignment.CenterHorizontally) {
                        // Crop fills the full width and the 120 dp height, trimming the image
                        // instead of letterboxing it.
                        AsyncImage(category.category_image, category.category_name, Modifier.fillMaxWidth().height(120.dp), contentScale = ContentScale.Crop)
                        Text(category.category_name, color = if (darkmode.value) Color.White else Color.Black)
                    }
                }
            }
        }
    }, mainActivity)
}

/** The text quote selectedIndex over its background, captured for Download and Share as image; the buttons hide while capturing. */
@Composable
private fun TextQuotesPage(mainActivity: MainActivity) {
    // The list stays empty until the text quotes reply has been stored in textresponseedit.
    val data = textresponseedit?.data.orEmpty()
    // The view model is scoped to the activity, so it is the same instance other screens get from
    // ViewModelProvider(mainActivity).
    val favourites = remember { ViewModelProvider(mainActivity)[textfavourite_viewModel::class.java] }
    val screenshotState = rememberScreenshotState()
    val coroutineScope = rememberCoroutineScope()
    // buttonHider shows the control row, and hider shows the watermark on the card.
    // textsharehandle and buttonclick together enable the share icon. Saving and sharing as an
    // image flip these flags while a capture runs.
    val buttonHider = remember { mutableStateOf(true) }
    val hider = remember { mutableStateOf(false) }
    val alertState = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    val expand = remember { mutableStateOf(false) }
    val textsharehandle = remember { mutableStateOf(true) }
    val buttonclick = remember { mutableStateOf(true) }
    val favourite = remember { mutableStateOf(false) }
    // Both are composed before the empty-data return below, so they stay in composition whatever
    // data holds.
    SavedToast(mainActivity, toast)
    PermissionRationale(mainActivity, alertState)
    if (data.isEmpty()) return
    // selectedIndex is shared state, and its value must be a valid index into data. It is reset to
    // 0 whenever a new list arrives.
    val quote = data[selectedIndex]
    // The stored favourite flag is looked up again each time the shown quote changes. This keeps
    // the heart in step when moving between quotes.
    LaunchedEffect(quote) { favourite.value = favourites.isFavourite(quote.quotes_name) }
    Column(Modifier.fillMaxWidth()) {
        // The backgrounds cycle by position. For example, with 5 backgrounds, quote 7 uses
        // background 7 % 5 = 2.
        QuoteCard(quote.quotes_name, quote.author, utils.verseBackground[selectedIndex % utils.verseBackground.size], hider.value,
            Modifier.screenshot(screenshotState))
        if (buttonHider.value) Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically) {
            val tint = if (darkmode.value) Color.White else Color.Black
            // Adding data.size before the modulo keeps the result non-negative. For example, with
            // 10 quotes, going back from 0 gives (0 - 1 + 10) % 10 = 9.
            IconButton(onClick = { selectedIndex = (selectedIndex - 1 + data.size) % data.size }) { Icon(Icons.Filled.KeyboardArrowLeft, "previous", tint = tint) }
            // The local flag is flipped instead of re-read from the view model, so the icon
            // changes at once. It stays correct as long as toggle flips the stored state.
            IconButton(onClick = { favourites.toggle(textfavourite(quote.quotes_name, quote.author)); favourite.value = !favourite.value }) {
                Icon(if (favourite.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, "favourite", tint = tint)
            }
            // The action gets the same hiding flags as share as image, plus alertState and toast,
            // which drive PermissionRationale and SavedToast above.
            Button(onClick = SaveScreenshotAction(mainActivity, alertState, buttonHider, hider, coroutineScope, screenshotState, toast)) {
                Text(stringResource(R.string.save))
            }
            Box {
                // The share icon is enabled only while both flags are true. buttonclick turns
                // false as soon as a share as image starts.
                IconButton(onClick = ExpandOpenAction(expand), enabled = textsharehandle.value && buttonclick.value) {
                    Icon(Icons.Filled.Share, "share", tint = tint)
                }
                DropdownMenu(expand.value, onDismissRequest = ExpandCloseAction(expand)) {
                    DropdownMenuItem(onClick = ShareQuoteTextAction(textsharehandle, expand, coroutineScope)) { Text(stringResource(R.string.share_as_text)) }
                    DropdownMenuItem(onClick = { shareQuoteImage(screenshotState, expand, buttonHider, buttonclick, hider, coroutineScope) }) {
                        Text(stringResource(R.string.share_as_image))
                    }
                }
            }
            // The modulo wraps the last quote back to the first. For example, with 10 quotes, 9
            // becomes 0.
            IconButton(onClick = { selectedIndex = (selectedIndex + 1) % data.size }) { Icon(Icons.Filled.KeyboardArrowRight, "next", tint = tint) }
        }
    }
}

/** Share as image: the buttons hide and the watermark shows while the quote is captured, and come back after. */
private fun shareQuoteImage(screenshotState: ScreenshotState, expand: MutableState<Boolean>, buttonHider: MutableState<Boolean>,
                            buttonclick: MutableState<Boolean>, hider: MutableState<Boolean>, coroutineScope: CoroutineScope) {
    // The flags are set before either coroutine starts, so the card is already told to drop the
    // buttons and show the watermark when the capture begins.
    buttonHider.value = false
    buttonclick.value = false
    hider.value = true
    // The capture and the reveal delay run as two separate coroutines in the page's scope. Both
    // are cancelled if TextQuotesPage leaves composition.
    coroutineScope.launch { screenshotCaptureAndShare(screenshotState, expand) }
    coroutineScope.launch { buttonRevealDelay(buttonHider, buttonclick, hider) }
}

/** A quote over a verse background, with the store watermark while hider is set. */
@Composable
internal fun QuoteCard(text: String, author: String, background: Int, hider: Boolean, modifier: Modifier) =
    Box(modifier.fillMaxWidth().height(utils.heightfortextquotes.dp)) {
        // FillBounds stretches the background to the card's exact size without keeping its aspect
        // ratio.
        Image(painterResource(background), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        Column(Modifier.align(Alignment.Center).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text, color = Color.White, fontSize = getNonScaledSp(utils.textcontent), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("- $author", Modifier.align(Alignment.End).padding(top = 8.dp), color = Color.White, fontSize = getNonScaledSp(utils.textcontent))
        }
        // size(60.dp) is applied before padding(10.dp), so the watermark draws at 40 dp, inset 10
        // dp from the bottom-start corner, at 70% opacity.
        if (hider) Image(painterResource(R.drawable.playstoreicon), null, Modifier.size(60.dp).align(Alignment.BottomStart).padding(10.dp), alpha = 0.7f)
    }

/** The saved quotes; one opens enlarged (AlerterContent), where a tap moves on to the next. id is the first one in view. */
@Composable
fun favouritequotes(navController: NavHostController, mainActivity: MainActivity, id: String) {
    // allFavourites is read once, inside remember, so favourites added or removed elsewhere show
    // up only when the screen is composed anew.
    val allData = remember { ViewModelProvider(mainActivity)[textfavourite_viewModel::class.java].allFavourites() }
    // There is one entry per favourite, holding a background index that cycles by position. For
    // example, with 5 backgrounds, favourite 11 uses 11 % 5 = 1.
    val tempArray = remember { mutableStateListOf<utils.Companion.verse>().apply { allData.indices.forEach { add(utils.Companion.verse(it % utils.verseBackground.size)) } } }
    val selectedIndexState = remember { mutableStateOf(0) }
    val alerter = remember { mutableStateOf(false) }
    val buttonHider = remember { mutableStateOf(true) }
    val hider = remember { mutableStateOf(false) }
    val mediaPlayer = remember { MediaPlayer() }
    // The player is created once per composition and released when the screen leaves composition.
    DisposableEffect(Unit) { onDispose { mediaPlayer.release() } }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.quotes_favourites))
        // The message is added above the LazyColumn, which is still composed, just with no items.
        if (allData.isEmpty()) Text(stringResource(R.string.quotes_none), Modifier.padding(16.dp), color = if (darkmode.value) Color.White else Color.Black)
        // id is clamped to a valid first item. For example, "7" with 3 favourites gives 2, a
        // non-number gives 0, and an empty list gives coerceIn(0, 0) = 0.
        LazyColumn(state = rememberLazyListState(id.toIntOrNull()?.coerceIn(0, (allData.size - 1).coerceAtLeast(0)) ?: 0)) {
            itemsIndexed(allData) { index, favourite ->
                QuoteCard(favourite.text, favourite.author, utils.verseBackground[tempArray[index].indeximage], false,
                    Modifier.padding(8.dp).clickable { selectedIndexState.value = index; alerter.value = true })
            }
        }
    }
    // The dialog shows while alerter is true. Dismissing it runs DismissAlerter, and a tap on a
    // quote reopens it at the tapped index.
    if (alerter.value) Dialog(onDismissRequest = DismissAlerter(alerter)) {
        AlerterContent(tempArray, buttonHider, alerter, hider, mediaPlayer, selectedIndexState, allData, selectedIndexState.value, mainActivity)()
    }
}

/** A tap on the enlarged favourite (index, the one shown) moves on to the next favourite. */
class PlayClick(private val mediaPlayer: MediaPlayer, private val selectedIndexState: MutableState<Int>,
                private val tempArray: List<utils.Companion.verse>, private val allData: List<textfavourite>, private val index: Int) : () -> Unit {
    /**
     * The index after the shown one wraps to the start. For example, with 4 favourites, index 3
     * moves to 0.
     */
    override fun invoke() {
        selectedIndexState.value = (index + 1) % allData.size
    }
}

/** Closes the enlarged quote. */
class DismissAlerter(private val alerter: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        alerter.value = false
    }
}
