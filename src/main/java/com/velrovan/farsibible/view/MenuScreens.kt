/*
 * Builds the daily-verse screen and the pieces around it, plus the feedback form and the about
 * page. verseOfTheDay indexes the verse list by year times 366 plus the day of the year, modulo
 * the list size, so different years never share a day number. For example, with 100 verses, day 45
 * of year Y gives index (Y*366+45) mod 100, and the next day moves one verse on, wrapping at the
 * end of the list. An empty list gives null. daily_verse shows that verse in a card that a
 * screenshot controller captures. MenuTopBar is the shared top bar; its colour is black in dark
 * mode or with no theme, and otherwise the parsed theme string.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.Api
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.velrovan.farsibible.dailyversePopupImage
import com.velrovan.farsibible.imagechangeforAlertDailyverse
import com.velrovan.farsibible.model.updateDeviceToken
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/** The 0-based verse of the daily verse (its book and chapter are utils.booknum and chapernum), read by ShareAsTextClick. */
var verseindex = 0

/** Runs [share] with utils.booknum, chapernum and verseindex on [today], where ShareAsTextClick reads them, then gives the reader its place back. */
internal fun shareAt(today: verse, share: () -> Unit) {
    // The reader's book and chapter are saved first and put back after share. verseindex is left
    // pointing at the shared verse.
    val book = utils.booknum.value
    val chapter = chapernum.value
    utils.booknum.value = today.book_num; chapernum.value = today.chapter_num; verseindex = today.verse_num
    // share runs synchronously here; anything it defers until after it returns sees the restored
    // book and chapter.
    share()
    utils.booknum.value = book; chapernum.value = chapter
}

/** The verse of the day: the same one all day, the next one the next day, among the verses the database holds. */
fun verseOfTheDay(verses: List<verse>, day: Calendar = Calendar.getInstance()): verse? =
    if (verses.isEmpty()) null
    else verses[((day.get(Calendar.YEAR) * 366L + day.get(Calendar.DAY_OF_YEAR)) % verses.size).toInt()]

/** A screen's top bar: back (to the screen before, unless onBack says otherwise), the title, and the actions. */
@Composable
fun MenuTopBar(navController: NavHostController, title: String, onBack: () -> Unit = { navController.popBackStack() },
               actions: @Composable RowScope.() -> Unit = {}) =
    Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value))),
        verticalAlignment = Alignment.CenterVertically) {
        // onBack defaults to popping the back stack. Screens that must return to a menu or home
        // pass MenuBackAction instead.
        IconButton(onClick = onBack) { BackArrowIcon() }
        Text(title, Modifier.weight(1f), color = Color.White)
        actions()
    }

/**
 * The daily verse: a popup image and the verse of the day with its reference, captured as a card. Share opens the
 * menu (as text, or the card as an image); Save stores the card in Pictures once the image permission is granted.
 * The buttons are hidden while the card is captured.
 */
@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    // The provider is scoped to the activity, so these view models are the same instances other
    // screens of MainActivity get.
    val provider = ViewModelProvider(mainActivity)
    val verseviewmodels = provider[verse_viewModel::class.java]
    val bibleViewModels = provider[BibleViewModel::class.java]
    val popupImageViewmodelObj = provider[popupimageEntity_viewmodel::class.java]
    // remember picks the verse once while the screen stays composed, so it does not change at
    // midnight. When the database holds no verses the result is null, which hides the text and the
    // buttons below.
    val today = remember { verseOfTheDay(verseviewmodels.allVerses()) }
    val textsharehandle = remember { mutableStateOf(true) }
    val buttonclick = remember { mutableStateOf(true) }
    val buttonHider = remember { mutableStateOf(false) }
    val alert = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val expanded = remember { mutableStateOf(false) }
    val appBarScreenshotController = rememberScreenshotController()
    val coroutineScope = rememberCoroutineScope()
    val mode = if (darkmode.value) Color.White else Color.Black
    val background = if (darkmode.value) Color.Black else Color.White
    // The buttons use the theme colour, or a fixed default when no theme is set. Unlike the top
    // bar, they keep that colour in dark mode.
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor(theme.value.ifEmpty { "#043153" })))
    // The effect is keyed on toast, so it reruns when the save path sets it to true. Setting it
    // back to false lets the next save show the toast again.
    LaunchedEffect(toast.value) {
        if (toast.value) { utils.ToastMessage(mainActivity, mainActivity.getString(R.string.saved)); toast.value = false }
    }
    CustomShare(shareBitmap, null, shareText, goback = {
        Column(Modifier.fillMaxSize().background(background)) {
            MenuTopBar(navController, stringResource(R.string.daily_verse))
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                // Only this column is attached to the screenshot controller, so the captured image
                // leaves out the top bar and the banner. It sets its own background, so the
                // capture has the screen's colour behind the text.
                Column(Modifier.attachController(appBarScreenshotController).background(background).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    dailyversePopupImage(mainActivity, Modifier.fillMaxWidth().height(240.dp), popupImageViewmodelObj)
                    if (today != null) {
                        Text(today.content, Modifier.padding(top = 16.dp), color = mode, textAlign = TextAlign.Center)
                        Text(bibleViewModels.reference(today.book_num, today.chapter_num, today.verse_num), Modifier.padding(8.dp), color = mode)
                        // This row sits inside the captured column, so buttonHider must be true
                        // while a capture runs to keep the buttons out of the image.
                        if (!buttonHider.value) Row {
                            Box {
                                Button(onClick = ShareButtonClick(buttonclick, buttonHider, coroutineScope, appBarScreenshotController, bitmap, expanded),
                                    colors = buttonColors) { with(ShareButtonLabel(mainActivity)) { invoke() } }
                                DropdownMenu(expanded.value, onDismissRequest = { expanded.value = false }) {
                                    ShareDropdownMenuContent(textsharehandle, buttonclick, verseviewmodels, bibleViewModels, coroutineScope, expanded,
                                        mainActivity, buttonHider, appBarScreenshotController, bitmap)
                                }
                            }
                            Button(onClick = SavePermissionCheck(mainActivity, alert, coroutineScope, buttonHider, appBarScreenshotController, toast, bitmap),
                                Modifier.padding(start = 8.dp), colors = buttonColors) { SaveButtonLabel(mainActivity) }
                        }
                    }
                }
            }
            // The banner sits outside the weighted scrolling column, so it stays at the bottom
            // while the verse scrolls.
            ads_Controller().CollapsibleBannerAdView_DailyVerse(mainActivity, "SingleBanner")
        }
        // why the image permission is needed, after it was refused
        if (alert.value) Dialog(onDismissRequest = { alert.value = false }) {
            Card {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    imagechangeforAlertDailyverse(Modifier.fillMaxWidth().height(160.dp), mainActivity, popupImageViewmodelObj)
                    Text(stringResource(R.string.storage_permission_rationale), Modifier.padding(vertical = 12.dp), textAlign = TextAlign.Center)
                    Button(onClick = { alert.value = false }, colors = buttonColors) { with(DismissText) { invoke() } }
                }
            }
        }
    }, mainActivity)
}

/** Sends the user's feedback, with the screen it was written from, to the content server; onDone runs on the main thread. */
fun sendFeedback(mainActivity: MainActivity, screenName: String, message: String, onDone: (Boolean) -> Unit) {
    // enqueue runs the request without blocking the caller. Every HTTP answer, error codes
    // included, reaches onResponse, so only a 2xx code counts as sent. A network failure gives
    // false.
    Api.contentServer().sendFeedback(mainActivity.packageName, screenName, message).enqueue(object : Callback<updateDeviceToken> {
        // Both paths post onDone through runOnUiThread, so the callback may change Compose state
        // and show toasts.
        override fun onResponse(call: Call<updateDeviceToken>, response: Response<updateDeviceToken>) = mainActivity.runOnUiThread { onDone(response.isSuccessful) }
        override fun onFailure(call: Call<updateDeviceToken>, t: Throwable) = mainActivity.runOnUiThread { onDone(false) }
    })
}

/** The feedback form: a message, sent with the name of the screen it was opened from; an empty one can't be sent. */
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity, name: String) {
    val message = remember { mutableStateOf("") }
    // sending disables the button until the answer comes, so one tap sends one message.
    val sending = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.feedback))
        OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth().height(200.dp).padding(16.dp),
            placeholder = { Text(stringResource(R.string.feedback_hint)) })
        // Text that is blank or only spaces keeps the button disabled, and the message is trimmed
        // before it is sent.
        Button(onClick = {
            sending.value = true
            sendFeedback(mainActivity, name, message.value.trim()) { sent ->
                sending.value = false
                utils.ToastMessage(mainActivity, mainActivity.getString(if (sent) R.string.feedback_sent else R.string.feedback_failed))
                // Only a sent message closes the form; after a failure the text stays for another
                // try.
                if (sent) navController.popBackStack()
            }
        }, Modifier.padding(horizontal = 16.dp), enabled = message.value.isNotBlank() && !sending.value) { Text(stringResource(R.string.feedback_send)) }
    }
}

/** About us: the app's name and version and what it is. */
@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) {
    val mode = if (darkmode.value) Color.White else Color.Black
    // The version is read once from the package manager when the screen enters composition.
    val version = remember { mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0).versionName }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.about_us_title))
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.app_name), color = mode)
            // versionName may be null, and the text then shows an empty version.
            Text(stringResource(R.string.about_version, version ?: ""), color = mode)
            Text(stringResource(R.string.about_text), Modifier.padding(top = 12.dp), color = mode)
        }
    }
}
