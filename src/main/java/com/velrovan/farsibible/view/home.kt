/*
 * The reader screen and the process-wide state its parts share. home runs homeInit, and then keeps
 * the verses in step with utils.booknum and chapernum: each change reloads the book when needed,
 * moves the read-aloud position to the first verse when the chapter differs from the stored one,
 * and saves the place in shared preferences. MaincontentofDrawerScreen lays out the top bar, one
 * VerseListItem per verse, the footer and the overlays stacked in a Box. The book list and the
 * chapter picker work in sequence: a book row stores the chosen book in tempbooknumber, bookTitle
 * and chaptercount, then opens the picker. A chapter tap there sets booknum and chapernum, which
 * restarts the reload effect in home.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.local_festival_srotage_viewmodel
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import com.velrovan.farsibible.view.verseeditor.Imageeditingpage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

// ---- the reader's shared state (the facade of home.kt held these)
val textClickChecker = mutableStateOf(-1)
/**
 * Holds which shared popup is open. Each popup is shown when the value equals its own key, for
 * example utils.markUsReadPopupn or utils.addNotesPopup, and it starts at utils.closeCommonPopup.
 */
val commonpopupvariable = mutableStateOf(utils.closeCommonPopup)
val sharebottomimages = mutableStateOf(false)
/**
 * The share overlay's visibility state. The popup's share action sets targetState to true only
 * after shareText and shareBitmap are filled.
 */
val customShare = MutableTransitionState(false)
// State-backed, so the customShare overlay shows what was last put to share.
var shareBitmap: Bitmap? by mutableStateOf(null)
/**
 * State-backed like shareBitmap, and written by the verse popup just before the overlay opens.
 */
var shareText by mutableStateOf("")
/**
 * True when the popup's bookmark button should remove. The popup flips it after acting, and the
 * label follows it.
 */
val bookmark_button = mutableStateOf(false)
/**
 * Drives the slide-in book list. A book row sets targetState to false when a book is picked.
 */
val bookListPopup = MutableTransitionState(false)
/**
 * A plain var, not state, so assigning it does not recompose anything that read it.
 */
var colorforNoteUpdateIcon = Color.Black
/**
 * While true, the chapter picker card is shown over the verse list. home's own String parameter of
 * the same name hides this value inside home.
 */
val counter = mutableStateOf(false)
var markbutton = false
/**
 * Rebuilt with id 0 and the current book and chapter each time the chapter changes.
 */
var currentChapterMark = MarkAsReadEntity(0, 0, 0)
/**
 * A snapshot list, so adding or clearing verses recomposes the rows that test membership in it.
 */
val mutipleSelectedVerses = mutableStateListOf<verse>()
val mutipleverseSelecte = mutableStateOf(false)
/**
 * Shows a spinner in the middle of the reading area. The chapter picker sets it when a chapter is
 * opened.
 */
val progress = mutableStateOf(false)
@OptIn(ExperimentalPagerApi::class)
val sharebottomSheetPagerState = PagerState()
val adchanger = mutableStateOf(false)
/**
 * bookTitle and chaptercount are plain vars. A book row fills them before setting counter to true,
 * and that state change is what makes the picker compose and read them.
 */
var bookTitle = ""
var chaptercount = 0
val biblebooks = mutableListOf<Book>()
/**
 * The book list rows index into this list, and the name lookup in home searches it by long_name.
 */
val readName = mutableListOf<Book>()
val darkmode = mutableStateOf(false)
/**
 * Passed to parseColor for the top bar and status colours whenever darkmode is false, so it must
 * then hold a colour string parseColor accepts. Only the blink effect supplies a fallback for an
 * empty value.
 */
val theme = mutableStateOf("")
val indexvalue = mutableStateOf(0)
val dayTaskIncreament = mutableStateOf(0)
val plancompleted_all_home = mutableStateOf(false)
var objectForNavigationHelper = 0
/**
 * The index of the verse opened from My Library, compared with each row index and used as the
 * scroll target.
 */
val startIndex = mutableStateOf(0)
var tempbooknumber = 0
/**
 * Any non-zero value means a verse is chosen and the verse popup is open.
 */
val popUp_state = mutableStateOf(0)
val testmentpopuppagervalue = mutableStateOf(0)
/**
 * A plain copy of the last loaded verses, set in home's chapter effect.
 */
var versevalues: List<verse> = listOf()
/**
 * Read from the default Locale once, when this file's state is first initialised. The value is
 * passed when a book's verses are fetched.
 */
var currentLocale: String = Locale.getDefault().language
/**
 * The reader's text settings. Each is state, so changing one recomposes the verse rows that read
 * it.
 */
val sliderPosition = mutableStateOf(0f)
val fontSpacing = mutableStateOf(0f)
val lineheight = mutableStateOf(0f)
val fontSizeValue = mutableStateOf(0f)
val share_pref_valueis = mutableStateOf("")
/**
 * The colour string of the verse's current highlight. The popup ticks the circle whose string
 * equals it.
 */
val ticksetter = mutableStateOf("#000000")
var onetimevariable = 0
val gettingOfflineDataLoader = mutableStateOf(false)
/**
 * Menu entries as id, icon resource and title, filled elsewhere.
 */
val themefivemenucommonList = mutableListOf<SettingEntitys>()
val themefoursubfunctionoffeature = mutableListOf<SettingEntitys>()
val themefoursubfunctionoftestament = mutableListOf<SettingEntitys>()
val themefoursubfunctionofvisual_features = mutableListOf<SettingEntitys>()
val themefivemenulist = mutableListOf<SettingEntitys>()
val iconsSettingmenusScreen = mutableListOf<SettingEntitys>()

/**
 * The getter reads the top-level currentLocale on every access, so it sees later reassignments of
 * that var.
 */
object CompositionLocalUtils { val currentLocale: String get() = com.velrovan.farsibible.view.currentLocale }
/**
 * One menu entry: an id, a drawable or icon resource id, and a title.
 */
data class SettingEntitys(val id: Int, val icon: Int, val title: String)
/**
 * Bounds for the reader's font size. home builds it from 10 to 40 non-scaled sp.
 */
data class FontSizeRange(val min: TextUnit, val max: TextUnit)

/** The reader's font: a font file when the stored value is a path to one, else the app's regular font. */
fun fontFor(name: String): FontFamily =
    if (File(name).exists()) FontFamily(Font(File(name))) else FontFamily(Font(R.font.regular))

/** Whether the mark-as-read popup refreshes; set to 0 when a chapter is marked. */
@JvmField var markusReadRefreshStop = 0
/**
 * Assigns markusReadRefreshStop.
 */
fun setMarkusReadRefreshStop(value: Int) { markusReadRefreshStop = value }

@OptIn(ExperimentalPagerApi::class)
@Composable
fun home(mainActivity: MainActivity, navController: NavHostController, counter: String, chap: String, bookname: String, versecount: String) {
    val provider = ViewModelProvider(mainActivity)
    val vm = provider[BibleViewModel::class.java]
    val verModel = provider[verse_viewModel::class.java]
    // A plain IntRef kept across recompositions. Writing to it does not recompose.
    val chapterCount = remember { Ref.IntRef() }
    val versenum = remember { mutableStateOf(0) }
    val firsttimeinit = remember { mutableStateOf(0) }
    val isopenobject = remember { mutableStateOf(false) }
    // An empty festival record until homeInit fills it. TodayFestivalPopup shows it while
    // isopenobject is true.
    val contents = remember { mutableStateOf(newFestivalStorageClass(0, "", "", "", "", "", "", "", 0L, 0L, 0L, "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0)) }
    // The lower and upper font size limits, in sp that ignore the system font scale.
    val fontSizeRange = FontSizeRange(getNonScaledSp(10), getNonScaledSp(40))
    // The "null " arguments of MenuBackAction and NavigateHomeFromMusic carry a trailing space.
    homeInit(mainActivity, provider[local_festival_srotage_viewmodel::class.java], counter.trim(), chap.trim(), bookname.trim(), versecount.trim(),
        chapterCount, vm, versenum, verModel, fontSizeRange, firsttimeinit, isopenobject, contents)
    // Only the initial value. The effect keyed on darkmode and theme keeps it current afterwards.
    val themeStatusbar = remember { mutableStateOf(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)) }
    // The stored font preference must be present, since !! throws on null. A value naming an
    // existing file loads that font, and any other value gives the regular font.
    val fonterFamily = remember { mutableStateOf(fontFor(utils.sharedHelper.getString(mainActivity, utils.fontis)!!)) }
    val pagerState = rememberPagerState()
    val themefiveLazyRowstate = rememberLazyListState(1)
    val pagerStateforlazycolumn = rememberLazyListState()
    val oldtestmentbooklazycolumn = rememberLazyListState()
    val newtestmentbooklazycolumn = rememberLazyListState()
    val countpopupScrollstate = rememberLazyListState()
    val toolbarOffsetHeightPx = remember { mutableStateOf(0) }
    val markasreadcolor = remember { mutableStateOf(Color.Black) }
    // Filled by HomeVerseFilter after each chapter change, and handed to the drawer pager and, in
    // theme 5, to the image editor.
    val versevalueDelegate = remember { mutableStateOf(listOf<verse>()) }
    // A book loaded under a name (the footer's moves into the previous or next book) becomes the
    // current book: at its last chapter when moving back, at its first when moving on.
    LaunchedEffect(verModel.namevalue.value) {
        // Only a book other than the current one is taken. Chapters are 0-based, so moving back
        // from book 5 into a 10-chapter book 4 opens chapter index 9, its last, and moving on
        // opens index 0.
        readName.firstOrNull { it.long_name == verModel.namevalue.value && it.book_num != utils.booknum.value }?.let {
            // chapernum is set before booknum, and both are read by the chapter effect below,
            // which restarts on the new pair.
            chapernum.value = if (it.book_num < utils.booknum.value) it.chapter_count - 1 else 0
            utils.booknum.value = it.book_num
        }
        // Clearing the name lets the same book name restart this effect the next time it is set.
        verModel.setNamevalue("")
    }
    // Restarts whenever the book or the chapter changes.
    LaunchedEffect(utils.booknum.value, chapernum.value) {
        // Verses are fetched by book number, so a chapter change inside the book already loaded
        // skips the fetch.
        if (verModel.value.value?.firstOrNull()?.book_num != utils.booknum.value)
            verModel.getVerseByChapterNum(utils.booknum.value, utils.Verse_table_name, currentLocale)
        // orEmpty turns a missing value into an empty list.
        versevalues = verModel.value.value.orEmpty()
        currentChapterMark = MarkAsReadEntity(0, utils.booknum.value, chapernum.value)
        // the saved read-aloud place is the stored chapter's: any other chapter is read from its first verse
        if (utils.sharedHelper.getInt(mainActivity, utils.booknum_key) != utils.booknum.value || utils.sharedHelper.getInt(mainActivity, utils.chapternum) != chapernum.value) {
            // Compared with the stored book and chapter before those are overwritten below.
            // Swapping the steps would make the test always see the current place.
            tts_index.value = 0
            utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        }
        // Saves the current place so the next comparison and the next start see it.
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, utils.booknum.value)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value)
        // HomeVerseFilter returns an action, and the trailing call runs it.
        HomeVerseFilter(versevalueDelegate)()
    }
    LaunchedEffect(darkmode.value, theme.value) {
        // Recomputed from the same rule as the initial value: black in dark mode, else the theme
        // colour.
        themeStatusbar.value = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)
    }
    // The reading content is passed as goback to CustomShare, together with the current
    // shareBitmap and shareText.
    CustomShare(shareBitmap, null, shareText, goback = {
        HomeDrawerPager(themefiveLazyRowstate, mainActivity, navController, themeStatusbar, fonterFamily, pagerState, markasreadcolor,
            verModel, pagerStateforlazycolumn, oldtestmentbooklazycolumn, newtestmentbooklazycolumn, countpopupScrollstate, toolbarOffsetHeightPx,
            provider[popupimageEntity_viewmodel::class.java], versevalueDelegate)(this)
        // theme 5: the verse image editor, opened at the verse tapped
        if (utils.APPTHEME == 5) Imageeditingpage(mainActivity, versevalueDelegate.value, provider[EditImageViewModel::class.java])
    }, mainActivity)
    // The festival popup is drawn after the rest, so it appears on top.
    if (isopenobject.value) TodayFestivalPopup(mainActivity, contents.value, isopenobject)
}

/** The reading page: top bar, verse list with its footer, the book list and chapter popups. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun MaincontentofDrawerScreen(mainActivity: MainActivity, navController: NavController, markasreadcolor: MutableState<Color>, verModel: verse_viewModel,
                              fonterFamily: MutableState<FontFamily>, modifier: Modifier, pagerState: PagerState, pagerStateforlazycolumn: LazyListState,
                              themefiveLazyRowstate: LazyListState, oldtestmentbooklazycolumn: LazyListState, newtestmentbooklazycolumn: LazyListState,
                              countpopupScrollstate: LazyListState, bookListPopup: MutableTransitionState<Boolean>, toolbarOffsetHeightPx: MutableState<Int>,
                              popupImageViewmodelObj: popupimageEntity_viewmodel, versevalue: List<verse>) {
    val provider = ViewModelProvider(mainActivity)
    val vm = provider[BibleViewModel::class.java]
    val marker = provider[mark_viewModel::class.java]
    val noter = provider[Note_viewModel::class.java]
    val bookmarkObj = provider[Bookmark_viewModel::class.java]
    val colorSaver = provider[verseColorSaver_viewModel::class.java]
    val scope = rememberCoroutineScope()
    // Starts yellow. Each verse row then sets it from marker.finder for the current book and
    // chapter.
    val colorfortopbar = remember { mutableStateOf(Color.Yellow) }
    // verseIndex and verseContent are shared by the rows, the verse popup and the note dialog. A
    // row writes them, and the popups read them.
    val verseIndex = remember { mutableStateOf(0) }
    val verseContent = remember { mutableStateOf("") }
    val textBlinker = remember { mutableStateOf(Color.Transparent) }
    // The text colour of the verse opened from My Library: it blinks in the theme colour, then stays plain.
    LaunchedEffect(utils.libearyChapterNo, startIndex.value, darkmode.value) {
        val plain = if (darkmode.value) Color.White else Color.Black
        repeat(3) { textBlinker.value = Color(android.graphics.Color.parseColor(theme.value.ifEmpty { "#043153" })); delay(400); textBlinker.value = plain; delay(400) }
    }
    // The verse opened from My Library is scrolled to once its chapter is in the list.
    LaunchedEffect(versevalue) {
        // getOrNull skips an index past the end of the list. The scroll happens only when that
        // verse belongs to the library chapter. The effect reruns each time a new verse list is
        // passed in.
        if (versevalue.getOrNull(startIndex.value)?.chapter_num == utils.libearyChapterNo) pagerStateforlazycolumn.scrollToItem(startIndex.value)
    }
    val showTop = remember { mutableStateOf(true) }
    val loadinDialogAds = remember { mutableStateOf(false) }
    val settings = remember { mutableStateOf(false) }
    val speechBar = remember { mutableStateOf(false) }
    // Recomputed on every composition with the same rule as themeStatusbar in home.
    val statusbar = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)
    // Only theme 3 fetches the second-language verses for the chapter. Other themes pass an empty
    // list.
    val secondVerses = if (utils.APPTHEME == 3) verModel.engversebybook(utils.booknum.value, chapernum.value) else listOf()
    // The effect is started when loadinDialogAds turns true, and is cancelled if the flag turns
    // false first.
    if (loadinDialogAds.value) LaunchedEffect(Unit) { intersitialAtInterval(mainActivity, loadinDialogAds) }
    // the top bar's buttons are a little smaller than the usual 48dp, so the book's name has room at 360dp
    val barButton = Modifier.size(40.dp)
    Column(modifier.background(if (darkmode.value) Color.Black else Color(0xFFF6F6F6))) {
        Row(Modifier.fillMaxWidth().background(Color(statusbar)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            if (utils.APPTHEME == 5) IconButton(onClick = { scope.launch { themefiveLazyRowstate.animateScrollToItem(0) } }, barButton) {
                Icon(Icons.Default.Menu, "menu", tint = Color.White)
            }
            // themes 2, 4 and 6 have a menu page instead of the drawer
            if (utils.APPTHEME == 2 || utils.APPTHEME == 4 || utils.APPTHEME == 6) IconButton(onClick = {
                navController.navigate(if (utils.APPTHEME == 2) Screen.menu.route else Screen.hambarMenuScreen.route) }, barButton) {
                Icon(Icons.Default.Menu, "menu", tint = Color.White)
            }
            // Hidden on the first chapter (index 0) and on the reading-plan description screen.
            if (chapernum.value > 0 && utils.readingplanScreenHandler != Screen.readingplansdesc.route)
                IconButton(onClick = verseJumpAction(toolbarOffsetHeightPx, mainActivity, tts_index, text, verModel, showTop, scope, verseIndex,
                    loadinDialogAds, marker, pagerStateforlazycolumn), barButton) { BackArrowIcon() }
            // the title gives way (one line, cut short) so that the icons after it stay on screen
            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                // Tapping the book name runs HomePagerScrollAction with the pager and both
                // book-list states.
                Text(vm.getBookname(utils.booknum.value), color = Color.White, fontFamily = fonterFamily.value, fontSize = getNonScaledSp(utils.fontsizefortoppar),
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false).clickable(onClick = HomePagerScrollAction(scope, pagerState, oldtestmentbooklazycolumn, newtestmentbooklazycolumn)).padding(4.dp))
                // chapernum is 0-based, so index 0 is shown as 1. Its colour is the one the verse
                // rows last set.
                Text("${chapernum.value + 1}", color = colorfortopbar.value, fontSize = getNonScaledSp(utils.fontsizefortoppar), softWrap = false,
                    modifier = Modifier.clickable(onClick = HomeCountPopupOpenAction(vm, scope, countpopupScrollstate)).padding(4.dp))
            }
            // One tap opens the speech bar and starts reading this list. The next closes it and
            // stops.
            IconButton(onClick = { speechBar.value = !speechBar.value; if (speechBar.value) startSpeech(mainActivity, versevalue) else stopSpeech(mainActivity) },
                barButton.semantics { contentDescription = mainActivity.getString(R.string.read_aloud) }) { PlayIcon() }
            IconButton(onClick = { navController.navigate(Screen.search.route) }, barButton) { SearchIcon() }
            IconButton(onClick = { navController.navigate(Screen.daily_verse.route) }, barButton) { VerseIcon() }
            IconButton(onClick = { settings.value = !settings.value }, barButton) { MoreIcon() }
        }
        // The plan header appears only while planMode() is true.
        if (planMode()) PlanDayHeader(mainActivity, navController, markasreadcolor, verModel, scope, loadinDialogAds, pagerStateforlazycolumn, statusbar, popupImageViewmodelObj)
        if (speechBar.value) ReaderSpeechBar(mainActivity, versevalue, statusbar, speechBar)
        Box(Modifier.weight(1f)) {
            LazyColumn(Modifier.fillMaxSize(), state = pagerStateforlazycolumn) {
                // A new VerseListItem is built for every index on every composition. versevalue is
                // passed as both verse lists, colorSaver as both colour view models, and
                // planVerseRange supplies the highlight range.
                items(versevalue.size) { i ->
                    with(VerseListItem(darkmode.value, planVerseRange(mainActivity), versevalue, marker, colorfortopbar, versevalue, popUp_state, verseIndex, scope, noter,
                        ticksetter, colorSaver, verseContent, bookmarkObj, mainActivity, textBlinker, sliderPosition.value, fonterFamily, fontSpacing.value,
                        lineheight.value, secondVerses, theme.value, colorSaver, verModel)) { invoke(i) }
                }
                // These items follow the verses, so the footer sits at index versevalue.size + 1
                // and a scroll to 0 still means the first verse.
                item { ChapterVideo(navController) }
                item {
                    ReaderFooterContent(versevalue, mainActivity, pagerStateforlazycolumn, darkmode.value, marker, toolbarOffsetHeightPx, tts_index, text,
                        verModel, showTop, scope, verseIndex, loadinDialogAds, fonterFamily, markasreadcolor,
                        provider[readingplans_daysdetails_and_status_viewmodel::class.java], planDayReadings(mainActivity), provider[readingplanactivity_viewmodel::class.java])(this)
                }
                item(content = readerBottomSpacer)
            }
            // under the book list, the chapter picker and the settings, which take their taps while open
            ChapterCommentary(mainActivity, Modifier.align(Alignment.BottomCenter))
            // The book list slides in and out by the full height of its space, following
            // bookListPopup.
            androidx.compose.animation.AnimatedVisibility(bookListPopup, enter = slideInVertically(initialOffsetY = FullHeightOffset), exit = slideOutVertically(targetOffsetY = FullHeightOffset)) {
                Column(Modifier.fillMaxSize().background(Color.White)) {
                    Box(Modifier.weight(1f)) {
                        HomeTabPagerContent(mainActivity, scope, statusbar, pagerState, oldtestmentbooklazycolumn, vm, verModel, pagerStateforlazycolumn, marker, newtestmentbooklazycolumn)()
                    }
                    ads_Controller().CollapsibleBannerAdView_MiraclePrayer_HomeScreen_BookList(mainActivity, "SingleBanner")
                }
            }
            // The chapter picker is capped at 420 dp and pinned to the top, so a long book scrolls
            // inside it.
            if (counter.value) Card(Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(12.dp).heightIn(max = 420.dp), elevation = 12.dp) {
                HomeBody(fonterFamily, mainActivity, countpopupScrollstate, marker, scope, verModel, pagerStateforlazycolumn)()
            }
            if (settings.value) Card(Modifier.align(Alignment.TopEnd).padding(8.dp), elevation = 12.dp) {
                ReaderSettings(mainActivity, fonterFamily)
            }
            // The "marked" notice stays until its button runs CloseCommonPopupAction.
            if (commonpopupvariable.value == utils.markUsReadPopupn) Card(Modifier.align(Alignment.Center), elevation = 12.dp) {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(mainActivity.getString(R.string.marked))
                    Button(onClick = CloseCommonPopupAction) { Text(mainActivity.getString(R.string.label_okay)) }
                }
            }
            // Open while a verse is chosen, and all through a multi-selection.
            if (popUp_state.value != 0 || mutipleverseSelecte.value) VersePopup(mainActivity, versevalue, verseIndex, verseContent, Modifier.align(Alignment.BottomCenter))
            // The note dialog is shown only while commonpopupvariable equals utils.addNotesPopup.
            if (commonpopupvariable.value == utils.addNotesPopup) AddNotePopup(mainActivity, verseIndex, verseContent)
            // onDismissRequest does nothing, so back presses and outside taps leave this dialog
            // open. Only its content can close it.
            if (plancompleted_all_home.value) Dialog(onDismissRequest = {}) {
                Card { PlanCompletedContent(mainActivity, statusbar, popupImageViewmodelObj, provider[readingplans_daysdetails_and_status_viewmodel::class.java], navController)() }
            }
            // Drawn last, so the spinner sits over everything else in the Box.
            if (progress.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

/** The book list's top bar: close, and the Old/New Testament tabs of the pager. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun theme_Four_bookShowPopup_TopAppbar(scope: CoroutineScope, mainActivity: MainActivity, statuebarColor: Int, pagerState: PagerState,
                                       bookListPopup: MutableTransitionState<Boolean>) {
    // With APPTYPE 2, take(1) keeps only the Old Testament tab.
    val tabs = listOf(mainActivity.getString(R.string.tabrow_oldtestament), mainActivity.getString(R.string.tabrow_newtestament))
        .take(if (utils.APPTYPE == 2) 1 else 2)
    Row(Modifier.fillMaxWidth().background(Color(statuebarColor)), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = ShowBookListPopupAction(mainActivity, scope)) { Icon(Icons.Default.Close, "close", tint = Color.White) }
        // The selected tab follows the pager's current page, and a tab tap scrolls the pager.
        TabRow(pagerState.currentPage, backgroundColor = Color(statuebarColor), contentColor = Color.White) {
            tabs.forEachIndexed { i, t -> Tab(pagerState.currentPage == i, onClick = { scope.launch { pagerState.animateScrollToPage(i) } }, text = { Text(t) }) }
        }
    }
}

/** One page of the book list pager: the Old Testament list, then the New. */
@OptIn(ExperimentalPagerApi::class)
fun PagerPageContent(oldtestmentbooklazycolumn: LazyListState, vm: BibleViewModel, mainActivity: MainActivity, verModel: verse_viewModel, scope: CoroutineScope,
                     pagerStateforlazycolumn: LazyListState, statuebarColor: Int, marker: mark_viewModel,
                     newtestmentbooklazycolumn: LazyListState): @Composable PagerScope.(Int) -> Unit = { page ->
    val font = FontFamily(Font(R.font.regular))
    val mode = if (darkmode.value) Color.White else Color.Black
    LazyColumn(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White),
        state = if (page == 0) oldtestmentbooklazycolumn else newtestmentbooklazycolumn,
        content = if (page == 0) OldTestamentListContent(mainActivity, scope, pagerStateforlazycolumn, verModel, marker, font, theme.value, mode, getNonScaledSp(utils.listTextSize))
        else NewTestamentListContent(mainActivity, scope, pagerStateforlazycolumn, verModel, marker, font, theme.value, mode, getNonScaledSp(utils.listTextSize)))
}

/** A book row: the current book on the theme colour; a tap opens that book's chapter picker. */
@Composable
fun oldTestamentbooks(index: Int, mainActivity: MainActivity, scope: CoroutineScope, pagerStateforlazycolumn: LazyListState, verModel: verse_viewModel,
                      marker: mark_viewModel, fontfamily: FontFamily, backgroundColorObject: String, modeColor: Color, bookfontsize: TextUnit) {
    // index must be below readName.size, since the list is read by position.
    val book = readName[index]
    // Only the book currently open gets the theme-coloured background and white text.
    val current = book.book_num == utils.booknum.value
    Text(book.title, color = if (current) Color.White else modeColor, fontFamily = fontfamily, fontSize = bookfontsize,
        modifier = Modifier.fillMaxWidth().background(if (current) Color(android.graphics.Color.parseColor(backgroundColorObject)) else Color.Transparent)
            .clickable {
                // The picker's data is filled before counter turns true, because the picker reads
                // these plain vars when it composes. The open book is unchanged until a chapter is
                // tapped.
                tempbooknumber = book.book_num
                bookTitle = book.title
                chaptercount = book.chapter_count
                bookListPopup.targetState = false
                counter.value = true
            }.padding(14.dp))
}

/**
 * New Testament rows use the same row as the Old Testament ones, with the same arguments.
 */
@Composable
fun NewTestamentbooks(index: Int, mainActivity: MainActivity, scope: CoroutineScope, pagerStateforlazycolumn: LazyListState, verModel: verse_viewModel,
                      marker: mark_viewModel, fontfamily: FontFamily, backgroundColorObject: String, modeColor: Color, bookfontsize: TextUnit) =
    oldTestamentbooks(index, mainActivity, scope, pagerStateforlazycolumn, verModel, marker, fontfamily, backgroundColorObject, modeColor, bookfontsize)

/** The chapter picker's title: the chosen book and a close button. */
fun HomeTitleCardContent(fonterFamily: MutableState<FontFamily>, mainActivity: MainActivity): @Composable () -> Unit = {
    Row(Modifier.fillMaxSize().padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // bookTitle is the plain var set by the last book row tap.
        Text(bookTitle, Modifier.weight(1f), color = Color.Black, fontFamily = fonterFamily.value)
        // Closes the chapter picker through ToggleCounterAction.
        IconButton(onClick = ToggleCounterAction) { Icon(Icons.Default.Close, "close", tint = Color.Black) }
    }
}

/** The chapter picker's rows of five chapters; a chapter read shows green and a tap opens it. */
fun MarkerListContent(marker: mark_viewModel, selectedformarker: Ref.LongRef, mainActivity: MainActivity, scope: CoroutineScope, verModel: verse_viewModel,
                      pagerStateforlazycolumn: LazyListState, fonterFamily: MutableState<FontFamily>): LazyListScope.() -> Unit = {
    items((chaptercount + 4) / 5) { row ->
        Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // The row count (chaptercount + 4) / 5 rounds up. With 12 chapters there are 3 rows,
            // and the last holds chapters 11 and 12 (indices 10 and 11) followed by three spacers.
            for (c in row * 5 until row * 5 + 5) {
                if (c >= chaptercount) Spacer(Modifier.size(52.dp)) else {
                // A chapter marked read is drawn green. Any other chapter uses selectedformarker,
                // read as a raw packed Color value.
                val read = marker.finder(tempbooknumber, c)
                // The border uses the theme colour only for the chapter open now in the same book.
                val current = tempbooknumber == utils.booknum.value && c == chapernum.value
                Text("${c + 1}", textAlign = TextAlign.Center, color = Color.Black, fontFamily = fonterFamily.value,
                    modifier = Modifier.size(52.dp).border(2.dp, if (current) Color(android.graphics.Color.parseColor(theme.value)) else Color.LightGray)
                        .background(if (read) Color.Green else Color(selectedformarker.element.toULong()))
                        .semantics { stateDescription = if (read) "read" else "unread" }
                        .clickable {
                            // Setting the book and the chapter restarts home's chapter effect,
                            // which loads the verses and saves the place.
                            utils.booknum.value = tempbooknumber
                            chapernum.value = c
                            // read aloud from the chapter's first verse, as after the footer's arrows
                            tts_index.value = 0
                            text.value = AnnotatedString("")
                            // The picker closes and the spinner shows, and the list scrolls back
                            // to its first verse.
                            counter.value = false
                            progress.value = true
                            scope.launch { pagerStateforlazycolumn.scrollToItem(0) }
                        }.padding(top = 14.dp))
            } }
        }
    }
}
