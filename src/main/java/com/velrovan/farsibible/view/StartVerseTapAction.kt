/*
 * Tap handler that writes the tapped verse into shared screen state, then asks three view models
 * about it. The book, chapter and verse globals are assigned before the note lookup, which reads
 * them back.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel

/**
 * Tap on the start verse (lazyItemClick), for a verse with text. It toggles the popup and loads that verse's note, colour
 * and bookmark state. Empty verses are ignored.
 */
internal class StartVerseTapAction(
    private val versevalue: List<verse>,
    private val index: Int,
    private val popUpState: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val noter: Note_viewModel,
    private val darkmode: Boolean,
    private val ticksetter: MutableState<String>,
    private val copyverse: verseColorSaver_viewModel,
    private val verseContent: MutableState<String>,
    private val bookmarkObj: Bookmark_viewModel,
) : () -> Unit {

    override fun invoke() {


        if (versevalue[index].content.isNotEmpty()) {
            // Any non-zero popUpState counts as open. A tap while open closes it; otherwise it
            // opens with utils.heightforcircleshapeforcolor.
            if (popUpState.value == 0) {
                popUpState.value = utils.heightforcircleshapeforcolor
            } else {
                popUpState.value = 0
            }
            // Stores the list position, not the verse number that verseIndex holds.
            textClickChecker.value = index
            utils.booknum.value = versevalue[index].book_num
            chapernum.value = versevalue[index].chapter_num
            verseIndex.value = versevalue[index].verse_num

            // Reads the globals just set. A saved note wins over the theme, so dark mode matters
            // only when there is no note.
            colorforNoteUpdateIcon = if (noter.NoteChecker(
                    utils.booknum.value,
                    chapernum.value,
                    verseIndex.value
                )
            ) Color.Red
            else if (darkmode) Color.White
            else Color.Black

            // A verse with no saved colour falls back to "#000000", so ticksetter never gets null.
            ticksetter.value = copyverse.getColor(
                versevalue[index].book_num,
                versevalue[index].chapter_num,
                versevalue[index].verse_num
            ) ?: "#000000"

            verseContent.value = versevalue[index].content
            bookmark_button.value = bookmarkObj.BookmarkChecker(
                versevalue[index].book_num,
                versevalue[index].chapter_num,
                versevalue[index].verse_num
            )

        }
    }
}
