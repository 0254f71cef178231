package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel

/**
 * Tap on a plain verse row (plainClick). Verses with empty content are ignored. With no multi-selection it
 * toggles the single-verse popup and loads that verse's bookmark, note, colour and text. Otherwise
 * it toggles the verse in mutipleSelectedVerses.
 */
internal class PlainVerseTapAction(val versevalue: List<verse>, val index: Int, val bookmarkObj: Bookmark_viewModel, val popUpState: MutableState<Int>, val verseIndex: MutableState<Int>, val noter: Note_viewModel, val darkmode: Boolean, val ticksetter: MutableState<String>, val copyverse: verseColorSaver_viewModel, val verseContent: MutableState<String>) : () -> Unit {
    override fun invoke() {
        if (versevalue[index].content.length > 0) {
            println("mutipleversevalue " + mutipleSelectedVerses.size)
            // Once any verse is multi-selected, a tap changes the selection instead of
            // opening the popup.
            if (mutipleSelectedVerses.isEmpty()) {
                println("mutipleversevalue1 " + mutipleSelectedVerses.size)
                bookmark_button.value =
                    bookmarkObj.BookmarkChecker(
                        versevalue[index].book_num,
                        versevalue[index].chapter_num,
                        versevalue[index].verse_num
                    )

                // A second tap closes the popup. 0 means closed; any other value is the
                // popup height.
                if (popUpState.value == 0) {
                    popUpState.value = utils.heightforcircleshapeforcolor
                } else {
                    popUpState.value = 0
                }

                // The position globals are set before NoteChecker, which is called with them. When
                // no colour is saved for the verse, ticksetter falls back to "#000000".
                utils.booknum.value = versevalue[index].book_num
                chapernum.value = versevalue[index].chapter_num
                verseIndex.value = versevalue[index].verse_num
                // red note icon when the verse already has a note
                colorforNoteUpdateIcon =
                    if (noter.NoteChecker(
                            utils.booknum.value,
                            chapernum.value,
                            verseIndex.value
                        )
                    ) {
                        Color.Red
                    } else {
                        if (darkmode) {
                            Color.White
                        } else {
                            Color.Black
                        }
                    }

//                    to tick mark the verse color pallete
                ticksetter.value =
                    copyverse.getColor(
                        versevalue[index].book_num,
                        versevalue[index].chapter_num,
                        versevalue[index].verse_num
                    )
                        ?: "#000000"

                // textClickChecker ends as index while the popup is open and as -1 once it is
                // closed, following the toggle above.
                textClickChecker.value = index
                if (popUpState.value == 0) {
                    textClickChecker.value = -1
                } else {
                    textClickChecker.value = index
                }

                verseContent.value =
                    versevalue[index].content

            } else {
                println("mutipleversevalue2 " + mutipleSelectedVerses.size)
//                highlighting the selected verses
                if (!mutipleSelectedVerses.contains(
                        verse(
                            0,
                            utils.booknum.value,
                            chapernum.value,
                            versevalue[index].verse_num,
                            versevalue[index].content
                        )
                    )
                ) {
                    // A verse is added only when it is absent, so it appears at most once. A later
                    // tap on the same verse takes the removal branch, which removes the equal entry.
                    mutipleSelectedVerses.add(
                        verse(
                            0,
                            utils.booknum.value,
                            chapernum.value,
                            versevalue[index].verse_num,
                            versevalue[index].content
                        )
                    )
                } else {
                    mutipleSelectedVerses.remove(
                        verse(
                            0,
                            utils.booknum.value,
                            chapernum.value,
                            versevalue[index].verse_num,
                            versevalue[index].content
                        )
                    )
                }
            }
        }
    }
}
