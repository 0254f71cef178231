/*
 * Draws the footer under a chapter of verses. Normally it shows previous and next arrows with a
 * mark toggle between them. When the reader was opened from the reading-plan description route, it
 * shows a single mark-as-read button instead. Either way it then calls bottomBannerAds. The
 * current position comes from the global utils.booknum and chapernum, so the arrows' visibility,
 * their click targets and the mark button all follow that same pair. An arrow click clears the
 * shared toolbar offset, index and annotated text, picks what to load according to utils.APPTYPE,
 * requests it from verse_viewModel, scrolls the list to the top and raises loadingDialogAds.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the state objects, view models and activity handed in by the caller, so the footer reads
 * and writes the same MutableState instances the reader screen uses. A write here, such as
 * clearing text or setting markAsReadColor, is seen by every other holder of that state.
 */
class ReaderFooterContent(
    private val verses: List<verse>,
    private val mainActivity: MainActivity,
    private val pagerState: LazyListState,
    private val darkMode: Boolean,
    private val marker: mark_viewModel,
    private val toolbarOffsetHeightPx: MutableState<Int>,
    private val indexes: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verseViewModel: verse_viewModel,
    private val showTop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val verseIndex: MutableState<Int>,
    private val loadingDialogAds: MutableState<Boolean>,
    private val fontFamily: MutableState<FontFamily>,
    private val markAsReadColor: MutableState<Color>,
    private val readingPlanDaysViewModel: readingplans_daysdetails_and_status_viewmodel,
    private val verseReader: List<planday_activity>,
    private val readPlanDetailsViewModel: readingplanactivity_viewmodel,
) {
    /**
     * As an operator invoke, an instance is called like a function inside a composable, for
     * example footer(scope). Each call rebuilds the whole footer from the current state values.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Stacks its children from the top and centres them horizontally: the navigation row or
        // plan button, the fixed spacers, then the banner call.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The value of utils.readingplanScreenHandler is compared with the route string of
            // Screen.readingplansdesc. Any other value, including an unset or different route,
            // gets the arrows and mark button.
            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) { // chapter navigation, unless opened from the reading plan description
                Row(
                    modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // A full-size Box lets the back arrow, mark button and forward arrow sit on
                    // one layer. They are placed by align at CenterStart, Center and CenterEnd
                    // rather than side by side in the Row.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // The first chapter of the first book has no predecessor, so the back arrow
                        // is hidden there. APPTYPE 2 steps through booknum; other types step
                        // through chapernum, then into the previous book.
                        if ((if (utils.APPTYPE == 2) utils.booknum.value
                        else utils.booknum.value + chapernum.value) != 0) {
                            // The back arrow's clickable uses the shared utils.interactionSource
                            // with indication null, so a press draws no indication. The forward
                            // arrow's plain clickable keeps the default one.
                            Icon(
                                painter = painterResource(id = R.drawable.leftarrow),
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(
                                        start = utils.paddingfornext.dp
                                    )
                                    .align(Alignment.CenterStart)
                                    .clickable(
                                        interactionSource =
                                        utils.interactionSource, indication = null
                                    ) {
                                        // Clear the shared toolbar offset, index and annotated
                                        // text before loading, so values from the chapter being
                                        // left do not carry into the next one.
                                        toolbarOffsetHeightPx.value = 0
                                        indexes.value = 0
                                        text.value = buildAnnotatedString { }
                                        // A new scope on Dispatchers.Main is created for each
                                        // click, so the load runs on the main thread and is not
                                        // tied to this composition's lifecycle.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            if (utils.APPTYPE == 2) {
                                                // In APPTYPE 2 the step is one entry of
                                                // mainActivity.biblebooks. For example, booknum 5
                                                // reads biblebooks[4] for the name and requests
                                                // chapter key 4.
                                                var bookName = mainActivity.biblebooks[utils.booknum.value.minus(1)].longname
                                                verseViewModel.setNamevalue(bookName)
                                                verseViewModel.getVerseByChapter(
                                                    utils.booknum.value.minus(1),
                                                    utils.Verse_table_name,
                                                    currentLocale
                                                )
                                                showTop.value  = true
                                                // scrollToItem is a suspend call, so it is launched
                                                // in the caller's coroutineScope. Item 0 with offset
                                                // 0 puts the list back at its very top.
                                                coroutineScope.launch {
                                                    pagerState.scrollToItem(
                                                        0, 0
                                                    )
                                                }
                                            } else {
                                                // verseIndex is reset only in non-2 app types; the
                                                // APPTYPE 2 branch leaves it as it was.
                                                verseIndex.value = 0
                                                // Above the first chapter, the previous chapter's
                                                // book number is resolved through getbooknum.
                                                // Otherwise the load is keyed by booknum - 1.
                                                if (chapernum.value > 0){
                                                    // Example: with chapernum 3, getbooknum("2") is
                                                    // called on a new book_activity instance. toInt
                                                    // throws NumberFormatException if the returned text
                                                    // is not a decimal integer.
                                                    val booknamevalue = book_activity().getbooknum(chapernum.value.minus(1).toString())
                                                    // Only the within-book branches clear the view model
                                                    // value with setValue(null). The cross-book branches
                                                    // set the book name with setNamevalue instead.
                                                    verseViewModel.setValue(null)
                                                    verseViewModel.getVerseByChapterNum(
                                                        booknamevalue.toInt(),
                                                        utils.Verse_table_name,
                                                        currentLocale
                                                    )
                                                    showTop.value = true
                                                } else {
                                                    // Reached when chapernum is not above 0. For
                                                    // example, booknum 3 reads mainActivity.readName[2]
                                                    // for the name and requests key 2.
                                                    var bookName = mainActivity.readName[utils.booknum.value.minus(1)].long_name
                                                    verseViewModel.setNamevalue(bookName)
                                                    verseViewModel.getVerseByChapterNum(
                                                        utils.booknum.value.minus(1),
                                                        utils.Verse_table_name,
                                                        currentLocale
                                                    )
                                                    showTop.value = true

                                                }
                                            }
                                            // Runs after either mode's load request, so every back
                                            // click ends at the first item.
                                            coroutineScope.launch {
                                                pagerState.scrollToItem(
                                                    0, 0
                                                )
                                            }
                                            // loadingDialogAds is set true after each back
                                            // navigation; nothing in this footer sets it back to
                                            // false.
                                            loadingDialogAds.value = true
                                        }
                                    }
                                    .size(utils.iconcircle.dp),
                                tint = if (darkMode) Color.White else Color.Black,
                            )
                        }
                        // markbutton is reassigned on every composition from marker.finder with
                        // the current book and chapter. Which button appears below depends only on
                        // that result at composition time.
                        markbutton = marker.finder(utils.booknum.value, chapernum.value)
                        // Not marked: a black button whose click calls marker.markShownChapter
                        // with no arguments, so the mark applies to whatever the view model treats
                        // as the shown chapter.
                        if (!markbutton) {
                            Button(
                                onClick = {
                                    marker.markShownChapter()
                                },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.Center),
                                colors = ButtonDefaults.buttonColors(Color.Black),
                                content = {

                                    Text(
                                        text = if (CompositionLocalUtils.currentLocale == utils.persian) mainActivity.getString(
                                            R.string.mark_this
                                        ) else mainActivity.getString(R.string.mark_this),
                                        color = Color.White,
                                        fontFamily = fontFamily.value
                                    )
                                }
                            )
                        } else {
                            // Marked: a green button whose click passes currentChapterMark to
                            // marker.delete, turning the mark off again.
                            Button(
                                onClick = {
                                    marker.delete(currentChapterMark)
                                },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.Center),
                                colors = ButtonDefaults.buttonColors(Color.Green),
                                content = {
                                    Text(
                                        text = if (CompositionLocalUtils.currentLocale == utils.persian) mainActivity.getString(
                                            R.string.marked)
                                        else mainActivity.getString(R.string.marked),
                                        color = Color.White,
                                        fontFamily = fontFamily.value
                                    )
                                }
                            )
                        }

                        // pressEnabled decides whether the forward arrow is drawn at all. It is
                        // declared without a value and assigned on both branches below before it
                        // is read.
                        var pressEnabled: Boolean

                        if (utils.APPTYPE != 2) {
                            // If no readName entry has book_num equal to booknum, shownBook is
                            // null and the let yields null. Because null == true is false, the
                            // forward arrow is hidden.
                            val shownBook = readName.firstOrNull { it.book_num == utils.booknum.value }
                            // With chapter_count 5, the arrow shows for chapernum 0 to 3, and at 4
                            // only while a next book follows.
                            pressEnabled = shownBook?.let { book ->
                                chapernum .value< (book.chapter_count-1) || utils.booknum.value < readName.size-1 // maximum chapter
                            } == true

                        } else {
                            // APPTYPE 2 pages by whole books. For example, with 10 entries in
                            // biblebooks the arrow shows for booknum 0 to 8, so the click's
                            // booknum + 1 stays inside the list at the time of composition.
                            pressEnabled = utils.booknum.value < biblebooks.size-1 // maximum number
                        }

                        // The forward arrow has its padding at the end and uses the default
                        // clickable indication, unlike the back arrow.
                        if (pressEnabled) {
                            Icon(
                                painter = painterResource(id = R.drawable.rightarrow),
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(end = utils.paddingfornext.dp)
                                    .clickable(
                                        onClick = {
                                            toolbarOffsetHeightPx.value = 0
                                            indexes.value = 0
                                            text.value = buildAnnotatedString { }
                                            CoroutineScope(Dispatchers.Main).launch {
                                                if (utils.APPTYPE == 2) {
                                                    // Forward step in APPTYPE 2: booknum 5 reads
                                                    // mainActivity.biblebooks[6] for the name and
                                                    // requests key 6.
                                                    var bookName = mainActivity.biblebooks[utils.booknum.value.plus(1)].longname
                                                    verseViewModel.setNamevalue(bookName)
                                                    verseViewModel.getVerseByChapter(
                                                        utils.booknum.value.plus(1),
                                                        utils.Verse_table_name,
                                                        currentLocale
                                                    )
                                                    showTop.value = true
                                                } else {
                                                    // As in the back branch, verseIndex returns to 0
                                                    // only for non-2 app types.
                                                    verseIndex.value = 0
                                                    // Forward counterpart of the back branch: getbooknum
                                                    // resolves chapernum + 1 to the book number to load,
                                                    // until the last chapter; then the next book.
                                                    if (chapernum.value < (readName.firstOrNull { it.book_num == utils.booknum.value }?.chapter_count ?: 0) - 1){
                                                        // Example: with chapernum 2 and chapter_count 5,
                                                        // getbooknum("3") gives the key to load. If no book
                                                        // matches, chapter_count falls back to 0, the limit
                                                        // becomes -1, and the next-book branch runs instead.
                                                        val booknamevalue = book_activity().getbooknum(chapernum.value.plus(1).toString())
                                                        verseViewModel.setValue(null)
                                                        verseViewModel.getVerseByChapterNum(
                                                            booknamevalue.toInt(),
                                                            utils.Verse_table_name,
                                                            currentLocale
                                                        )
                                                        showTop.value = true
                                                    } else {
                                                        // At the last chapter the next book is opened. For
                                                        // example, booknum 4 reads mainActivity.readName[5]
                                                        // for the name and requests key 5.
                                                        var bookName = mainActivity.readName[utils.booknum.value.plus(1)].long_name
                                                        verseViewModel.setNamevalue(bookName)
                                                        verseViewModel.getVerseByChapterNum(
                                                            utils.booknum.value.plus(1),
                                                            utils.Verse_table_name,
                                                            currentLocale
                                                        )
                                                        showTop.value = true
                                                    }
                                                }
                                                coroutineScope.launch {
                                                    pagerState.scrollToItem(
                                                        0, 0
                                                    )

                                                }
                                                // Like the back arrow, every forward navigation
                                                // raises loadingDialogAds after the scroll is
                                                // launched.
                                                loadingDialogAds.value = true

                                            }
                                        })
                                    .align(Alignment.CenterEnd)
                                    .size(utils.iconcircle.dp),
                                tint = if (darkMode) Color.White else Color.Black,
                            )
                        }
                    }
                }
            } else {
                Spacer(modifier = Modifier.padding(10.dp))
                // Reading-plan branch: a single centred button replaces the arrows and the mark
                // toggle.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Colour and label are read from markAsReadColor during composition. Once
                    // onClick sets it to Color.Green, the button recomposes green with
                    // R.string.completed; any other colour shows black with R.string.mark_read.
                    // After the loop, a new Read_Plan_Activity runs btnClick with mainActivity.
                    Button(
                        shape = RoundedCornerShape(20.dp),
                        onClick = {
                            readingPlanDaysViewModel.setChecked(true)
                            verseReader.forEach { daysId ->
                                markAsReadColor.value = Color.Green
                                // Each activity for the day goes through markActivityRead. If verseReader
                                // is empty, the colour stays unchanged, but setChecked(true) and
                                // btnClick still run.
                                readPlanDetailsViewModel.markActivityRead(daysId)
                            }
                            Read_Plan_Activity().btnClick(mainActivity) }, modifier = Modifier
                            .align(Alignment.Center)
                        ,
                        colors = ButtonDefaults.buttonColors(if (markAsReadColor.value == Color.Green)
                            markAsReadColor.value else Color.Black),
                        content = {
                            Text(
                                text = if (markAsReadColor.value == Color.Green)
                                    mainActivity.getString(R.string.completed) else
                                    mainActivity.getString(R.string.mark_read),
                                color = Color.White,
                                fontFamily = utils.IMPACT_FONTS
                            )},
                    )
                }

                // Padding of 30 dp on all sides gives this Spacer 60 dp of height. It appears only
                // below the plan button.
                Spacer(modifier = Modifier.padding(30.dp))
            }

            // Together with the next Spacer this adds 10 dp plus 15 dp, 25 dp in total, in both
            // branches.
            Spacer(modifier = Modifier.padding(top=0.dp, bottom = 10.dp))
            Spacer(modifier = Modifier.padding(top=0.dp, bottom = 15.dp))

            // The banner call is skipped for an empty chapter and while either
            // customShare.targetState or sharebottomimages is true. When it runs, it receives the
            // activity, the list state and the verse count.
            if (verses.isNotEmpty()
                && !customShare.targetState
                && !sharebottomimages .value)
            {

                bottomBannerAds(mainActivity, pagerState, verses.size)
            }
        }
    }
}
