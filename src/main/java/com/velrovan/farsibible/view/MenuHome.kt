/*
 * Builds the menu screen used by themes 2 and 4, together with the support and privacy pages it
 * links to. The menu grid draws a full-width popup verse, then one tile per entry of
 * iconsSettingmenusScreen, then the two links. A tile tap goes through openMenuEntry, which turns
 * the entry's id into a route; for id 10 it also checks the icon. The support page is a WebView
 * whose file chooser stores the page's callback in utils.mFilePathCallback and starts the chooser
 * from MainActivity. The privacy page loads its sections from the content server and shows loading
 * or failure through ServedTextLoading.
 */
package com.velrovan.farsibible.view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.menuScreenHomePopupVerse
import com.velrovan.farsibible.navigation.Screen
import org.json.JSONObject

/** Whether the menu's one-time work has run; the menu route clears it on each entry. */
val oneTimeCall = mutableStateOf(false)
fun setOneTimeCall(value: Boolean) { oneTimeCall.value = value }

/** The demo page's address; the menu route clears it on each entry. */
val demourl = mutableStateOf("")
fun setDemourl(value: String) { demourl.value = value }

/** Opens the screen of a menu entry (ids as homeInit gives them); the testaments open the book list on theirs. */
private fun openMenuEntry(navController: NavHostController, entry: SettingEntitys) {
    // The book list reads the testament from this shared state, so it is set before navigating. Id
    // 1 gives 0 and id 2 gives 1.
    if (entry.id == 1 || entry.id == 2) testmentpopuppagervalue.value = entry.id - 1
    // Ids 1 and 2 share one route and differ only by the testament set above. Ids 9 and 10 are
    // special cases, and the rest come from the lookup map. An id that is not in the map gives a
    // null route.
    val route = when (entry.id) {
        1, 2 -> Screen.bibleList.route
        9 -> Screen.calendar.route
        // homeInit gives the alarm clock and the subscription both id 10; their icons tell them apart
        10 -> if (entry.icon == R.drawable.dollar) Screen.subscription.route else Screen.alarmHome.route
        else -> mapOf(3 to Screen.quotes, 4 to Screen.videocategory, 5 to Screen.wallpapercat, 6 to Screen.search, 7 to Screen.daily_verse,
            8 to Screen.mylib, 11 to Screen.MusicPlayerHome, 12 to Screen.miracelHome, 13 to Screen.readingplanshome)[entry.id]?.route
    }
    // A null route, for example from id 14, which has no map key, makes the tap do nothing.
    route?.let { navController.navigate(it) }
}

/** The menu of themes 2 and 4: a popup verse image, the entries of iconsSettingmenusScreen, talk to support, privacy and terms. */
@Composable
fun menuscreenHome(navController: NavHostController, mainActivity: MainActivity, state: MutableState<String>) {
    // The text colour is the opposite of the background chosen below, so labels stay readable in
    // both modes.
    val mode = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.app_name))
        // The grid has three columns and is weighted to take the height the top bar leaves.
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.weight(1f)) {
            // maxLineSpan makes this item cover all three columns. The support and privacy item at
            // the end does the same.
            item(span = { GridItemSpan(maxLineSpan) }) { Box(Modifier.fillMaxWidth().height(200.dp)) { menuScreenHomePopupVerse(mainActivity) } }
            items(iconsSettingmenusScreen) { entry ->
                Column(Modifier.clickable { openMenuEntry(navController, entry) }.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painterResource(entry.icon), null, Modifier.size(40.dp))
                    Text(entry.title, color = mode, textAlign = TextAlign.Center)
                }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    TextButton(onClick = { navController.navigate(Screen.talktosupport.route) }) { Text(stringResource(R.string.talk_to_support)) }
                    TextButton(onClick = { navController.navigate(Screen.settingMenuprivacyandterms.route) }) { Text(stringResource(R.string.privacy_and_terms)) }
                }
            }
        }
    }
}

/** Talk to support: the content server's support page, whose file input asks MainActivity for an image (KEY_UPLOAD_IMAGE). */
@Composable
fun talktosupport(mainActivity: MainActivity, navController: NavHostController) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        MenuTopBar(navController, stringResource(R.string.talk_to_support), MenuBackAction(navController))
        AndroidView({ context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // A plain WebViewClient keeps followed links loading inside this WebView instead
                // of handing them to another app.
                webViewClient = WebViewClient()
                webChromeClient = object : WebChromeClient() {
                    // A callback left from an earlier chooser is answered with null first, so that
                    // page request does not stay pending. The new callback is then kept in utils
                    // for the result of the started activity. Returning true tells the WebView
                    // that the app handles the chooser.
                    override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, params: FileChooserParams?): Boolean {
                        utils.mFilePathCallback?.onReceiveValue(null)
                        utils.mFilePathCallback = filePathCallback
                        mainActivity.startActivityForResult(params!!.createIntent(), utils.KEY_UPLOAD_IMAGE)
                        return true
                    }
                }
                loadUrl(supportPageUrl())
            }
        }, Modifier.fillMaxWidth().weight(1f))
    }
}

/** Privacy and terms: the sections that the content server holds for this app. */
@Composable
fun settingMenuprivacyandterms(mainActivity: MainActivity, navController: NavHostController) {
    // A null list means the answer has not arrived yet; ServedTextLoading shows its spinner on
    // exactly that state.
    val sections = remember { mutableStateOf<List<JSONObject>?>(null) }
    val failed = remember { mutableStateOf(false) }
    // On failure the callback gets null, so the list becomes empty, which stops the spinner, and
    // failed is set, which shows the failure line.
    LaunchedEffect(Unit) { fetchPrivacyAndTerms(mainActivity) { sections.value = it.orEmpty(); failed.value = it == null } }
    val mode = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.privacy_and_terms), MenuBackAction(navController))
        ServedTextLoading(sections.value, failed.value, mode)
        LazyColumn(Modifier.padding(16.dp)) {
            // Each section object must hold "title" and "text" keys; getString throws a
            // JSONException when one is missing.
            items(sections.value.orEmpty()) { section ->
                Text(section.getString("title"), Modifier.padding(top = 12.dp), color = mode)
                Text(section.getString("text"), color = mode)
            }
        }
    }
}
