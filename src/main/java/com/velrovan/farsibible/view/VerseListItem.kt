/*
 * Draws one row of a verse list inside a lazy list. For row index i it picks a background color
 * and padding, then draws a card in one of three states: the chapter's start verse, a selected
 * verse, or a plain verse. Each state has its own tap handler, long-press handler and card-content
 * builder. The class only holds the screen state, view models and styling passed in once, and its
 * invoke extension is called for each row. Reading-plan highlighting, theme 4 layout and dark mode
 * come from the shared utils values plus the constructor arguments. After drawing, it sets the top
 * bar color from marker.finder for the current book and chapter.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Every row reads from the same constructor values. The MutableState fields (PopUp_state,
 * verseIndex, verseContent, tickSetter, textBlinker, fonterFamily, colorfortopbar) are shared with
 * the screen and the handlers, so a write made for one row is seen by every row on the next
 * recomposition. versevalue is indexed by the row index. versesvalue holds the reading plan's
 * verse numbers as strings, and listofverses is used only for its size in the range check.
 */
class VerseListItem(
    private val darkmode: Boolean,
    private val versesvalue: List<String>,
    private val listofverses: List<verse>,
    private val marker: mark_viewModel,
    private val colorfortopbar: MutableState<Color>,
    private val versevalue: List<verse>,
    private val PopUp_state: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val Noter: Note_viewModel,
    private val tickSetter: MutableState<String>,
    private val copyverse: verseColorSaver_viewModel,
    private val verseContent: MutableState<String>,
    private val BookmarkObj: Bookmark_viewModel,
    private val mainActivity: MainActivity,
    private val textBlinker: MutableState<Color>,
    private val sliderPosition: Float,
    private val fonterFamily: MutableState<FontFamily>,
    private val fontSpacing: Float,
    private val lineheight: Float,
    private val versesecondvalue: List<eng_verse>,
    private val theme: String,
    private val vercolorChanger: verseColorSaver_viewModel,
    private val verModel: verse_viewModel
) {

    /**
     * Takes the zero-based row index i, while all verse-number checks use i + 1. It reads
     * versevalue[i] in every branch, so i must be a valid index into versevalue or the row throws.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // Background and padding handed to the verse card content
        val modifier = if (utils.APPTHEME == 4) {
            // On the reading plan description route, a two-entry versesvalue is read as an
            // inclusive range. With ["3","7"] and a chapter of at least 7 verses, row i = 4 is
            // verse 5 and turns LightGray. With a 6-verse chapter the bound check 7 <= size fails
            // and no row is highlighted. Both entries must parse with toInt, or it throws. Any
            // other size is a list of exact numbers matched as strings, so ["2","5","9"]
            // highlights only verses 2, 5 and 9. Rows that are not highlighted are black in dark
            // mode and #f6f6f6 otherwise. Theme 4 uses 19 dp of top padding.
            Modifier
                .fillMaxWidth()
                .background(
                    color = if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) (
                    if (versesvalue.size == 2) {
                        (if (versesvalue[0].toInt() <= i + 1 && versesvalue[1].toInt() >= i + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size) Color.LightGray else if (darkmode) Color(
                            android.graphics.Color.parseColor("#000000")
                        ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                    } else {
                        (if (versesvalue.contains((i + 1).toString())) Color.LightGray else if (darkmode) Color(
                            android.graphics.Color.parseColor("#000000")
                        ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                    }
                    )
                    else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                        android.graphics.Color.parseColor("#f6f6f6")
                    )
                )
                .padding(start = 6.dp, top = 19.dp, end = 10f.dp, bottom = 10f.dp)
        } else {
            // Uses the same highlight and color rule as the theme 4 branch. The only difference is
            // 10 dp of top padding instead of 19 dp.
            Modifier
                .fillMaxWidth()
                .background(
                    color = if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) (
                    if (versesvalue.size == 2) {
                        (if (versesvalue[0].toInt() <= i + 1 && versesvalue[1].toInt() >= i + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size) Color.LightGray else if (darkmode) Color(
                            android.graphics.Color.parseColor("#000000")
                        ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                    } else {
                        (if (versesvalue.contains((i + 1).toString())) Color.LightGray else if (darkmode) Color(
                            android.graphics.Color.parseColor("#000000")
                        ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                    }
                    )
                    else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                        android.graphics.Color.parseColor("#f6f6f6")
                    )
                )
                .padding(start = 6.dp, top = 10f.dp, end = 10f.dp, bottom = 10f.dp)
        }
        // Stacks the readingScreenad call above the card, so that call runs for every row whatever
        // state the row is in.
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = (Alignment.Start)
        ) {

            readingScreenad(i)

            // Start verse of the chapter opened from the library
            if (utils.libearyChapterNo == versevalue[i].chapter_num && startIndex.value == i) {

                // Start-verse state. A tap goes to lazyItemClick and a long press to
                // lazyItemLongClick, and both get this row's index and the shared popup, index and
                // content states. This branch pads 6 dp on all sides, while the other two pad only
                // the top.
                val itemModifier = Modifier
                    .fillMaxSize()
                    .padding(6f.dp)
                    .combinedClickable(
                        onClick = lazyItemClick(versevalue = versevalue, i = i, PopUp_state = PopUp_state, verseIndex = verseIndex, Noter = Noter, darkmode = darkmode, tickSetter = tickSetter, copyverse = copyverse, verseContent = verseContent, BookmarkObj = BookmarkObj),
                        onLongClick = lazyItemLongClick(
                            versevalue,
                            i,
                            PopUp_state,
                            verseIndex,
                            coroutineScope
                        )

                        )


                // Box draws its children in order from the top-start corner, so under theme 4 the
                // icon card below is drawn over the top-left of the main card.
                Box(modifier = itemModifier) {
                    // The card background repeats the row's highlight rule, so an unhighlighted
                    // card matches the row behind it. The row modifier is also passed into
                    // cardContent. Theme 4 moves the card down 17 dp, and other themes use an even
                    // 6 dp.
                    Card(
                        modifier = if (utils.APPTHEME == 4) { Modifier
                            .wrapContentSize()
                            .padding(start = 10f.dp, top = 17.dp, end = 10f.dp, bottom = 6f.dp) } else Modifier.wrapContentSize()
                            .padding(6f.dp)
                        ,
                        shape = RoundedCornerShape(10f.dp),
                        backgroundColor =
                        if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) (
                                if (versesvalue.size == 2) {
                                    (if (versesvalue[0].toInt() <= i + 1 && versesvalue[1].toInt() >= i + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size) Color.LightGray else if (darkmode) Color(
                                        android.graphics.Color.parseColor("#000000")
                                    ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                } else {
                                    (if (versesvalue.contains((i + 1).toString())) Color.LightGray else if (darkmode) Color(
                                        android.graphics.Color.parseColor("#000000")
                                    ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                }
                                )
                        else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                            android.graphics.Color.parseColor("#f6f6f6")
                        ),
                        elevation = 15.dp,
                        content = cardContent(
                            darkmode,
                            versesvalue,
                            i,
                            listofverses,
                            BookmarkObj,
                            versevalue,
                            Noter,
                            mainActivity,
                            textBlinker ,
                            sliderPosition ,
                            fonterFamily ,
                            PopUp_state = PopUp_state ,
                            fontSpacing ,
                            lineheight,
                            modifier,
                            versesecondvalue,
                            verseIndex
                        )
                    )
                    // Only theme 4 adds this 120 by 35 dp card, built by cardIcon from the dark
                    // mode flag, the theme string and the row index.
                    if (utils.APPTHEME == 4){
                        Card(modifier = Modifier.width(120.dp).height(35.dp).padding(start = 10.dp),shape = RoundedCornerShape(6f.dp),
                            elevation = 10.dp , content = cardIcon(darkmode= darkmode, theme = theme, i = i)
                        )
                    }}
            } else if (if (mutipleverseSelecte.value) (mutipleSelectedVerses.contains(
                    verse(
                        book_num = utils.booknum.value,
                        chapter_num = chapernum.value,
                        verse_num = versevalue[i].verse_num,
                        verse_id = 0,
                        content = versevalue[i].content
                    )
                )
                    ) else (textClickChecker.value == i && PopUp_state.value != 0)
            )
            {


                // Selected state, reached only when the row is not the start verse. In
                // multi-select mode, mutipleSelectedVerses.contains checks a verse built from the
                // current book, chapter, this row's verse number and content, with verse_id 0, so
                // a match depends on verse's equals for those fields. Outside multi-select, the
                // row counts as selected only when textClickChecker equals i and PopUp_state is
                // not 0. Taps go to selectedClick and long presses to selectedLongClick.
                val itemModifier = Modifier
                    .fillMaxSize()
                    .padding(top = 6f.dp)
                    .combinedClickable(
                    onClick = selectedClick( versevalue = versevalue,  i = i,  PopUp_state = PopUp_state,  verseIndex = verseIndex, Noter = Noter, darkmode = darkmode, tickSetter = tickSetter, copyverse = copyverse, verseContent = verseContent  , BookmarkObj = BookmarkObj),
                    onLongClick = selectedLongClick(
                        versevalue,
                        i,
                        PopUp_state,
                        verseIndex,
                        coroutineScope
                    ))




                // Uses the same stacking as the start-verse state: the main card first, then the
                // theme 4 icon card drawn over it.
                Box(modifier = itemModifier) {
                    // Uses the same background rule and theme-dependent padding as the other
                    // cards. selectedCardContent gets vercolorChanger, verseContent and verModel
                    // in place of the textBlinker and PopUp_state that cardContent takes.
                    Card(
                        modifier = if (utils.APPTHEME == 4) { Modifier
                            .wrapContentSize()
                            .padding(start = 10f.dp, top = 17.dp, end = 10f.dp, bottom = 6f.dp) } else Modifier.wrapContentSize()
                            .padding(6f.dp)
                        ,
                        shape = RoundedCornerShape(10f.dp),
                        backgroundColor =
                        if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) (
                                if (versesvalue.size == 2) {
                                    (
                                            if (versesvalue[0].toInt() <= i + 1 && versesvalue[1].toInt() >= i + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size
                                            ) Color.LightGray else if (darkmode) Color(
                                                android.graphics.Color.parseColor("#000000")
                                            ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                } else {
                                    (if (versesvalue.contains((i + 1).toString())) Color.LightGray else if (darkmode) Color(
                                        android.graphics.Color.parseColor("#000000")
                                    ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                }
                                )
                        else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                            android.graphics.Color.parseColor("#f6f6f6")
                        ),
                        elevation = 15.dp,
                        content = selectedCardContent(
                            darkmode,
                            versesvalue,
                            i,
                            listofverses,
                            BookmarkObj,
                            versevalue,
                            Noter,
                            verColorChanger = vercolorChanger ,
                            sliderPosition ,
                            fonterFamily ,
                            fontSpacing ,
                            lineheight,
                            mainActivity ,
                            modifier,
                            versesecondvalue,
                            verseIndex,
                            verseContent,
                            verModel
                        )
                    )
                    // Only theme 4 adds this small card, built by selectedCardIcon, which takes
                    // the same three arguments as the start-verse icon.
                    if (utils.APPTHEME == 4){
                        Card(modifier = Modifier.width(120.dp).height(35.dp).padding(start = 10.dp),shape = RoundedCornerShape(6f.dp),
                            elevation = 10.dp , content = selectedCardIcon(darkmode= darkmode, theme = theme, i = i)
                        )
                    }}
            } else {


                // Plain state, used for every row that is neither the start verse nor selected.
                // plainClick takes BookmarkObj as its third argument, and the long press goes to
                // plainLongClick with the same five arguments as the other states.
                val itemModifier = Modifier
                    .fillMaxSize()
                    .padding(top = 6f.dp)
                    .combinedClickable(
                    onClick = plainClick( versevalue = versevalue,  i = i,  BookmarkObj = BookmarkObj,  PopUp_state = PopUp_state,  verseIndex = verseIndex, Noter = Noter, darkmode = darkmode, tickSetter = tickSetter, copyverse = copyverse, verseContent = verseContent  ),
                    onLongClick = plainLongClick(
                        versevalue,
                        i,
                        PopUp_state,
                        verseIndex,
                        coroutineScope
                    )
                    )


                // Uses the same layering as the other states, so theme 4's icon sits over the
                // card's top-left corner.
                Box(modifier = itemModifier) {
                    // Uses the same background and padding rules as the other cards.
                    // plainCardContent gets the same inputs as selectedCardContent, with
                    // sliderPosition placed before vercolorChanger.
                    Card(
                        modifier = if (utils.APPTHEME == 4) { Modifier
                            .wrapContentSize()
                            .padding(start = 10f.dp, top = 17.dp, end = 10f.dp, bottom = 6f.dp) } else Modifier.wrapContentSize()
                            .padding(6f.dp)
                        ,
                        shape = RoundedCornerShape(10f.dp),
                        backgroundColor =
                        if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) (
                                if (versesvalue.size == 2) {
                                    (
                                            if (versesvalue[0].toInt() <= i + 1 && versesvalue[1].toInt() >= i + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size
                                            ) Color.LightGray else if (darkmode) Color(
                                                android.graphics.Color.parseColor("#000000")
                                            ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                } else {
                                    (if (versesvalue.contains((i + 1).toString())) Color.LightGray else if (darkmode) Color(
                                        android.graphics.Color.parseColor("#000000")
                                    ) else Color(android.graphics.Color.parseColor("#f6f6f6")))
                                }
                                )
                        else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                            android.graphics.Color.parseColor("#f6f6f6")
                        ),
                        elevation = 15.dp,
                        content = plainCardContent(
                            darkmode,
                            versesvalue,
                            i,
                            listofverses,
                            BookmarkObj,
                            versevalue,
                            Noter,
                            sliderPosition ,
                            vercolorChanger = vercolorChanger ,
                            fonterFamily ,
                            fontSpacing ,
                            lineheight,
                            mainActivity,
                            modifier,
                            versesecondvalue,
                            verseIndex,
                            verseContent,
                            verModel
                        )
                    )
                    // Only theme 4 adds this card, built by plainCardIcon from the dark mode flag,
                    // the theme string and the row index.
                    if (utils.APPTHEME == 4){
                        Card(modifier = Modifier.width(120.dp).height(35.dp).padding(start = 10.dp),shape = RoundedCornerShape(6f.dp),
                            elevation = 10.dp , content = plainCardIcon(darkmode= darkmode, theme = theme, i = i)
                        )
                    }}
            }


        }
        // Runs each time any row composes, not once per chapter, so every row writes
        // colorfortopbar again. The result depends only on the current book and chapter, never on
        // i: Green when marker.finder returns true, Yellow otherwise.
        if (marker.finder(utils.booknum.value,
                chapernum.value)
        ) {
            colorfortopbar.value =  (Color.Green);
        } else {
            colorfortopbar.value =  (Color.Yellow);
        }
    }
}
