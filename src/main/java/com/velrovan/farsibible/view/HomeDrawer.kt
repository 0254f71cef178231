/*
 * Builds the theme-5 side drawer, the reader settings, the share overlay and the book-and-chapter
 * picker, all driven by package-level Compose state such as darkmode, sliderPosition, fontSpacing,
 * lineheight, customShare and readName. A settings change goes two ways at once: into that state,
 * so open screens recompose, and into sharedHelper under a string key, so it persists. Every
 * drawer tap goes through one id switch in drawercontentThemefive, where ids expand a submenu,
 * scroll the two-page row or the book pager, navigate, or start an activity.
 */
package com.velrovan.farsibible.view

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The theme-colour popup (ThemeGridContent), opened from the drawer's Themes entry. */
val themePopup = mutableStateOf(false)

/** A tap on the colour already chosen closes the theme popup. */
fun themeColorClick(mainActivity: MainActivity, index: Int) { themePopup.value = false }

/**
 * Fills the cell it is placed in and centres the check mark in it.
 */
@Composable
fun themeColorSwatch(mainActivity: MainActivity) = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CheckIcon() }

/**
 * The in-memory state changes first, so every composable reading darkmode recomposes, and the same
 * value is then stored under utils.dark; the settings switch, drawer id 20 and resetReader all
 * come through here.
 */
fun setDarkMode(mainActivity: MainActivity, on: Boolean) {
    darkmode.value = on
    sharedHelper.putBoolean(mainActivity, utils.dark, on)
}

/** Puts text size, spacing and font back to the first-launch defaults. */
fun resetReader(mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>) {
    sharedHelper.putString(mainActivity, "textsize", utils.textcontent.toString())
    // Keys and states are paired as in ReaderSettings: "font_space" holds the fontSpacing value
    // and "letterspace" the lineheight value, so each default lands under the key its own control
    // writes.
    sharedHelper.putString(mainActivity, "font_space", utils.letterlinespacing.toString())
    sharedHelper.putString(mainActivity, "letterspace", utils.lineHightspacing.toString())
    sharedHelper.putString(mainActivity, utils.fontis, "Euphemia")
    // The states are set as well as the preferences, so an open settings panel and the reader show
    // the defaults without reloading the preferences.
    sliderPosition.value = utils.textcontent.toFloat()
    fontSpacing.value = utils.letterlinespacing.toFloat()
    lineheight.value = utils.lineHightspacing.toFloat()
    share_pref_valueis.value = "Euphemia"
    fonterFamily.value = fontFor("Euphemia")
    setDarkMode(mainActivity, false)
}

/**
 * One Float setting as label, minus, whole-number readout and plus; each press moves the value by
 * 1, clamps it into range and stores its string under key. With range 10f..40f, a plus press at
 * 40.0 gives 41.0, which is clamped back to 40.0, and "40.0" is written again.
 */
@Composable
private fun Stepper(mainActivity: MainActivity, label: Int, state: MutableState<Float>, key: String, range: ClosedFloatingPointRange<Float>,
                    minus: @Composable () -> Unit, plus: @Composable () -> Unit) {
    fun set(v: Float) { state.value = v.coerceIn(range); sharedHelper.putString(mainActivity, key, state.value.toString()) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f))
        Button(onClick = { set(state.value - 1) }) { minus() }
        Text(state.value.toInt().toString(), Modifier.padding(8.dp))
        Button(onClick = { set(state.value + 1) }) { plus() }
    }
}

/** The reader settings: dark mode, text size, line and letter spacing, font, reset. */
@Composable
fun ReaderSettings(mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>) {
    // null means the font list is still loading; the LazyColumn below shows a loading bar until it
    // is set.
    val fonts = remember { mutableStateOf<List<String>?>(null) }
    // Keyed on Unit, this runs once each time the settings enter composition and is cancelled if
    // they leave before the copy finishes.
    LaunchedEffect(Unit) {
        fonts.value = listOf("Euphemia") + withContext(Dispatchers.IO) {
            // the fonts that the app ships (assets/fonts) are copied where the list looks, once
            val dir = File(mainActivity.filesDir, "fonts").apply { mkdirs() }
            // Only asset fonts with no file of the same name in filesDir/fonts are copied, so
            // later openings skip the copy; a null asset listing counts as empty.
            mainActivity.assets.list("fonts").orEmpty().map { File(dir, it) }.filter { !it.exists() }.forEach { f ->
                mainActivity.assets.open("fonts/" + f.name).use { input -> f.outputStream().use { input.copyTo(it) } }
            }
            dir.listFiles()?.map { it.path }?.sorted().orEmpty()
        }
    }
    // scrolls where the screen is too short for it, so that reset stays reachable
    Column(Modifier.verticalScroll(rememberScrollState()).padding(12.dp).width(280.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.darkmode), Modifier.weight(1f))
            Switch(darkmode.value, onCheckedChange = { setDarkMode(mainActivity, it) })
        }
        // Text size steps within 10 to 40 under "textsize"; the line-spacing stepper below steps
        // within 10 to 60 under "letterspace".
        Stepper(mainActivity, R.string.reader_text_size, sliderPosition, "textsize", 10f..40f, FontSizeComposables.textSizeMinus, FontSizeComposables.textSizePlus)
        Stepper(mainActivity, R.string.reader_line_spacing, lineheight, "letterspace", 10f..60f, FontSizeComposables.lineSpacingMinus, FontSizeComposables.lineSpacingPlus)
        Text(stringResource(R.string.reader_letter_spacing))
        // The state keeps the slider's exact position while only the truncated whole number is
        // stored: dragging to 3.7 shows 3.7 but writes "3.0".
        Slider(fontSpacing.value, onValueChange = { fontSpacing.value = it; sharedHelper.putString(mainActivity, "font_space", it.toInt().toFloat().toString()) },
            valueRange = 0f..10f)
        Text(stringResource(R.string.reader_font) + ": " + share_pref_valueis.value)
        // The bounded height is needed because this LazyColumn sits inside a verticalScroll
        // column, where an unbounded lazy list is rejected at measure time.
        LazyColumn(Modifier.heightIn(max = 120.dp)) {
            val list = fonts.value
            if (list == null) item(content = FontfamilyComposables.loadingBar)
            else items(list) { f ->
                Text(File(f).name, Modifier.fillMaxWidth().clickable {
                    // f is stored and passed to fontFor exactly as listed, a full path or the bare
                    // name "Euphemia"; only the label gets the file name.
                    sharedHelper.putString(mainActivity, utils.fontis, f)
                    share_pref_valueis.value = File(f).name
                    fonterFamily.value = fontFor(f)
                }.padding(6.dp))
            }
        }
        Button(onClick = { resetReader(mainActivity, fonterFamily) }) { Text(stringResource(R.string.reset)) }
    }
}

/** The theme-5 side drawer: the menu lists that homeInit builds; each entry opens its screen. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun drawercontentThemefive(mainActivity: MainActivity, navController: NavController, theme_statusbar: MutableState<Int>, fonterFamily: MutableState<FontFamily>,
                           pagerState: PagerState, themefiveLazyRowstate: LazyListState, themefiveLazyColumstate: LazyListState, coroutineScope: CoroutineScope,
                           bookListPopup: MutableTransitionState<Boolean>) {
    val open = remember { mutableStateOf(-1) }
    // Item 1 of the row is the main content page, so animating there hides the drawer.
    fun close() = coroutineScope.launch { themefiveLazyRowstate.animateScrollToItem(1) }
    fun books(page: Int) = coroutineScope.launch {
        // The popup flag is set first and does not suspend; the row then jumps to the main page
        // without animation, and only after that does the pager move to the requested page.
        bookListPopup.targetState = true; themefiveLazyRowstate.scrollToItem(1); pagerState.scrollToPage(page)
    }
    fun choose(id: Int) {
        // Ids not caught by a branch are looked up in the screen map at the end; an id missing
        // from it as well does nothing.
        when (id) {
            1, 3 -> close()
            // Toggles: tapping the open entry collapses it, tapping another expandable entry
            // switches to it.
            2, 6, 11 -> open.value = if (open.value == id) -1 else id
            18 -> books(1)
            19, 4 -> books(0)
            20 -> setDarkMode(mainActivity, !darkmode.value)
            21 -> themePopup.value = true
            22 -> dailyNotificationPopup.value = true
            23 -> resetReader(mainActivity, fonterFamily)
            12 -> navController.navigate(Screen.feedback.route + "/" + Screen.home.route)
            13 -> runCatching { mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.packageName))) }
            14 -> mainActivity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mainActivity.packageName), null))
            else -> mapOf(5 to Screen.miracelHome, 24 to Screen.readingplanshome, 7 to Screen.videocategory, 8 to Screen.mylib, 9 to Screen.daily_verse, 10 to Screen.calendar,
                15 to Screen.AboutUs, 16 to Screen.quotes, 17 to Screen.wallpapercat)[id]
                ?.let { navController.navigate(it.route) }
        }
    }
    // Submenus keyed by the same three ids that the toggle branch expands; an id without an entry
    // shows no children.
    val sub = mapOf(2 to themefoursubfunctionoftestament, 6 to themefoursubfunctionoffeature, 11 to themefoursubfunctionofvisual_features)
    Box(Modifier.width(LocalConfiguration.current.screenWidthDp.dp).fillMaxHeight().background(Color(theme_statusbar.value))) {
        LazyColumn(Modifier.fillMaxSize(), state = themefiveLazyColumstate) {
            item { IconButton(onClick = { close() }) { Icon(Icons.Default.Close, "close", tint = Color.White) } }
            items(themefivemenulist) { entry ->
                DrawerRow(entry, 16) { choose(entry.id) }
                // Children are drawn inside their parent's item, indented 48 dp against the
                // parent's 16 dp, so they scroll together.
                if (open.value == entry.id) sub[entry.id]?.forEach { s -> DrawerRow(s, 48) { choose(s.id) } }
            }
        }
        if (themePopup.value) Card(Modifier.align(Alignment.Center).padding(16.dp)) {
            LazyVerticalGrid(GridCells.Fixed(3), content = ThemeGridContent(mainActivity, theme_statusbar))
        }
        if (dailyNotificationPopup.value) DailyNotificationSettings(mainActivity)
    }
}

/**
 * clickable comes before padding, so the whole padded row, not just the icon and text, takes the
 * tap.
 */
@Composable
private fun DrawerRow(entry: SettingEntitys, indent: Int, onClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = indent.dp, top = 12.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(entry.icon), null, Modifier.size(24.dp))
        Text(entry.title, Modifier.padding(start = 16.dp), color = Color.White)
    }

/** The share overlay over a page: the text or the image to share (an image goes out as a PNG), Share and Close, while customShare is open. */
@Composable
fun CustomShare(bitmap: android.graphics.Bitmap?, imageUri: Uri?, content: String, goback: @Composable BoxScope.() -> Unit, mainActivity: MainActivity) {
    Box(Modifier.fillMaxSize()) {
        goback()
        // Shown and hidden by customShare's target state; Close sets it false, which animates the
        // card out.
        AnimatedVisibility(customShare, Modifier.align(Alignment.BottomCenter)) {
            Card(Modifier.fillMaxWidth(), elevation = 16.dp) {
                Column(Modifier.padding(12.dp)) {
                    // A non-null bitmap wins: the image is previewed and the share button hands
                    // bitmap and content to shareImage; otherwise the text is shown and shared as
                    // plain text.
                    if (bitmap != null) Image(bitmap.asImageBitmap(), null, Modifier.fillMaxWidth()) else Text(content)
                    Row {
                        Button(onClick = {
                            if (bitmap != null) shareImage(mainActivity, bitmap, content)
                            else mainActivity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null))
                        }) { Text(stringResource(R.string.label_share)) }
                        Button(onClick = { customShare.targetState = false }, Modifier.padding(start = 8.dp)) { with(CloseButtonLabel(mainActivity)) { invoke() } }
                    }
                    ads_Controller().NormalBannerAdView_CustomShare(mainActivity, "SingleBanner")
                }
            }
        }
    }
}

/** The book and chapter choice as a page, on the testament of testmentpopuppagervalue (0 Old, 1 New); a chapter opens the reader there. */
@Composable
fun bibleListScreen(mainActivity: MainActivity, navController: NavHostController) {
    // readName is filled once from the activity-scoped BibleViewModel and reused while it is
    // non-empty.
    if (readName.isEmpty()) readName.addAll(ViewModelProvider(mainActivity)[BibleViewModel::class.java].readAllbylist())
    val chosen = remember { mutableStateOf<Book?>(null) }
    val book = chosen.value
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        // Falls back to black in dark mode or when theme is empty, since parseColor cannot read an
        // empty string.
        Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value))),
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { if (book != null) chosen.value = null else navController.popBackStack() }) { BackArrowIcon() }
            Text(book?.title ?: stringResource(if (testmentpopuppagervalue.value == 1) R.string.label_newtestment else R.string.label_oldtestment), color = Color.White)
        }
        val mode = if (darkmode.value) Color.White else Color.Black
        // A book goes to the New list when book_num is at least 39: 38 shows when
        // testmentpopuppagervalue is 0, 39 when it is 1.
        if (book == null) LazyColumn { items(readName.filter { (it.book_num >= 39) == (testmentpopuppagervalue.value == 1) }) { b -> Text(b.title, Modifier.fillMaxWidth().clickable { chosen.value = b }.padding(14.dp), color = mode) } }
        else LazyVerticalGrid(GridCells.Fixed(5)) {
            // Chapters are zero-based: with chapter_count 3 the grid shows 1, 2, 3, and tapping 1
            // stores 0 in chapernum and puts 0 in the route.
            items(book.chapter_count) { c ->
                Text("${c + 1}", Modifier.clickable {
                    utils.booknum.value = book.book_num
                    chapernum.value = c
                    // Uri.encode keeps a title with spaces or slashes inside one route segment;
                    // the route carries book number, chapter, title and a final 0.
                    navController.navigate(Screen.home.route + "/${book.book_num}/$c/${Uri.encode(book.title)}/0")
                }.padding(16.dp), color = mode)
            }
        }
    }
}
