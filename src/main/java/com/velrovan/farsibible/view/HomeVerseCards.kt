/*
 * Turns the verse list's action classes and card pieces into plain function values. Each click
 * helper constructs one action object from its arguments and returns it as a () -> Unit. Each card
 * or icon helper returns a @Composable () -> Unit that composes its piece only when it is itself
 * composed. Plain values such as darkmode, sliderPosition, fontSpacing and lineheight are captured
 * as they were at the call, so a caller must call the helper again to pass a new value.
 * MutableState arguments are passed as the same state objects, so later changes stay visible to
 * the piece. Parameter order differs between helpers.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

// The helpers VerseListItem and the verse cards call; each hands on to the piece with its parameters.

fun lazyItemClick(versevalue: List<verse>, i: Int, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, Noter: Note_viewModel, darkmode: Boolean,
                  tickSetter: MutableState<String>, copyverse: verseColorSaver_viewModel, verseContent: MutableState<String>, BookmarkObj: Bookmark_viewModel): () -> Unit =
    StartVerseTapAction(versevalue, i, PopUp_state, verseIndex, Noter, darkmode, tickSetter, copyverse, verseContent, BookmarkObj)

/**
 * Same parameters in the same order as lazyItemClick, handed to SelectedVerseTapAction instead.
 */
fun selectedClick(versevalue: List<verse>, i: Int, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, Noter: Note_viewModel, darkmode: Boolean,
                  tickSetter: MutableState<String>, copyverse: verseColorSaver_viewModel, verseContent: MutableState<String>, BookmarkObj: Bookmark_viewModel): () -> Unit =
    SelectedVerseTapAction(versevalue, i, PopUp_state, verseIndex, Noter, darkmode, tickSetter, copyverse, verseContent, BookmarkObj)

/**
 * Here BookmarkObj comes third rather than last, and PlainVerseTapAction receives it in that same
 * position.
 */
fun plainClick(versevalue: List<verse>, i: Int, BookmarkObj: Bookmark_viewModel, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, Noter: Note_viewModel,
               darkmode: Boolean, tickSetter: MutableState<String>, copyverse: verseColorSaver_viewModel, verseContent: MutableState<String>): () -> Unit =
    PlainVerseTapAction(versevalue, i, BookmarkObj, PopUp_state, verseIndex, Noter, darkmode, tickSetter, copyverse, verseContent)

/**
 * The long-press helpers take no view models, only the list, index, popup and verse-index state
 * and a coroutine scope.
 */
fun lazyItemLongClick(versevalue: List<verse>, i: Int, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, coroutineScope: CoroutineScope): () -> Unit =
    StartVerseLongPressAction(versevalue, i, PopUp_state, verseIndex, coroutineScope)

fun selectedLongClick(versevalue: List<verse>, i: Int, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, coroutineScope: CoroutineScope): () -> Unit =
    SelectedVerseLongPressAction(versevalue, i, PopUp_state, verseIndex, coroutineScope)

/**
 * Unlike the other two long-press helpers, this one carries the ExperimentalPagerApi opt-in.
 */
@OptIn(ExperimentalPagerApi::class)
fun plainLongClick(versevalue: List<verse>, i: Int, PopUp_state: MutableState<Int>, verseIndex: MutableState<Int>, coroutineScope: CoroutineScope): () -> Unit =
    PlainVerseLongPressAction(versevalue, i, PopUp_state, verseIndex, coroutineScope)

/**
 * Takes index rather than i and passes the bookmark model, the verse content state and verModel to
 * BookmarkAddAction.
 */
fun verseClickAction(BookmarkObj: Bookmark_viewModel, versevalue: List<verse>, index: Int, verseIndex: MutableState<Int>, verseContent: MutableState<String>,
                     verModel: verse_viewModel): () -> Unit = BookmarkAddAction(BookmarkObj, versevalue, index, verseIndex, verseContent, verModel)

/**
 * Same as verseClickAction without the bookmark model, building VerseAddNoteAction.
 */
fun PinClick(versevalue: List<verse>, index: Int, verseIndex: MutableState<Int>, verseContent: MutableState<String>, verModel: verse_viewModel): () -> Unit =
    VerseAddNoteAction(versevalue, index, verseIndex, verseContent, verModel)

/**
 * VerseRow is called directly as a composable; this is the only card helper that passes
 * textBlinker and PopUp_state, and it has no colour-saver or verModel parameter.
 */
fun cardContent(darkmode: Boolean, versesvalue: List<String>, index: Int, listofverses: List<verse>, BookmarkObj: Bookmark_viewModel, versevalue: List<verse>,
                Noter: Note_viewModel, mainActivity: MainActivity, textBlinker: MutableState<Color>, sliderPosition: Float, fonterFamily: MutableState<FontFamily>,
                PopUp_state: MutableState<Int>, fontSpacing: Float, lineheight: Float, padd: Modifier, versesecondvalue: List<eng_verse>,
                verseIndex: MutableState<Int>): @Composable () -> Unit = {
    VerseRow(darkmode, versesvalue, index, listofverses, BookmarkObj, versevalue, Noter, mainActivity, textBlinker, sliderPosition, fonterFamily, PopUp_state,
        fontSpacing, lineheight, padd, versesecondvalue, verseIndex)
}

/**
 * SelectedVerseCard(...) is built and then invoked with (); compared with cardContent it adds
 * verColorChanger, verseContent and verModel.
 */
fun selectedCardContent(darkmode: Boolean, versesvalue: List<String>, index: Int, listofverses: List<verse>, BookmarkObj: Bookmark_viewModel, versevalue: List<verse>,
                        Noter: Note_viewModel, verColorChanger: verseColorSaver_viewModel, sliderPosition: Float, fonterFamily: MutableState<FontFamily>,
                        fontSpacing: Float, lineheight: Float, mainActivity: MainActivity, padd: Modifier, versesecondvalue: List<eng_verse>,
                        verseIndex: MutableState<Int>, verseContent: MutableState<String>, verModel: verse_viewModel): @Composable () -> Unit = {
    SelectedVerseCard(darkmode, versesvalue, index, listofverses, BookmarkObj, versevalue, Noter, verColorChanger, sliderPosition, fonterFamily, fontSpacing,
        lineheight, mainActivity, padd, versesecondvalue, verseIndex, verseContent, verModel)()
}

/**
 * Takes the same values as selectedCardContent, but sliderPosition comes before the colour saver
 * here, and PlainVerseCard receives them in that order.
 */
fun plainCardContent(darkmode: Boolean, versesvalue: List<String>, index: Int, listofverses: List<verse>, BookmarkObj: Bookmark_viewModel, versevalue: List<verse>,
                     Noter: Note_viewModel, sliderPosition: Float, vercolorChanger: verseColorSaver_viewModel, fonterFamily: MutableState<FontFamily>,
                     fontSpacing: Float, lineheight: Float, mainActivity: MainActivity, padd: Modifier, versesecondvalue: List<eng_verse>,
                     verseIndex: MutableState<Int>, verseContent: MutableState<String>, verModel: verse_viewModel): @Composable () -> Unit = {
    PlainVerseCard(darkmode, versesvalue, index, listofverses, BookmarkObj, versevalue, Noter, sliderPosition, vercolorChanger, fonterFamily,
        fontSpacing, lineheight, mainActivity, padd, versesecondvalue, verseIndex, verseContent, verModel)()
}

/**
 * VerseLabel(...) builds the label and the trailing () composes it.
 */
fun cardIcon(darkmode: Boolean, theme: String, i: Int): @Composable () -> Unit = { VerseLabel(darkmode, theme, i)() }

/**
 * ThemedVerseLabel is composed directly, with no trailing ().
 */
fun selectedCardIcon(darkmode: Boolean, theme: String, i: Int): @Composable () -> Unit = { ThemedVerseLabel(darkmode, theme, i) }

/**
 * ThemeBackgroundContent(...) is built and then invoked, like cardIcon.
 */
fun plainCardIcon(darkmode: Boolean, theme: String, i: Int): @Composable () -> Unit = { ThemeBackgroundContent(darkmode, theme, i)() }
