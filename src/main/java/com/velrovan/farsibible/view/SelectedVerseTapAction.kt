/*
 * Handles a tap on a verse row as a no-argument callback; rows with empty content are ignored.
 * Outside multi-select mode, the tap toggles the popup height. It then stores the verse's book,
 * chapter and verse numbers in shared state, and refreshes the note icon colour, colour tick,
 * highlighted row, verse text and bookmark flag from the note, colour and bookmark view models.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel

// Tap on a selected verse (selectedClick): in multi-select mode removes the verse from the
// selection, otherwise toggles the verse popup
internal class SelectedVerseTapAction(
    private val versevalue: List<verse>,
    private val index: Int,
    private val popUpState: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val noter: Note_viewModel,
    private val darkmode: Boolean,
    private val tickSetter: MutableState<String>,
    private val copyVerse: verseColorSaver_viewModel,
    private val verseContent: MutableState<String>,
    private val bookmarkObj: Bookmark_viewModel
) : () -> Unit {
    override fun invoke() {
        if (versevalue[index].content.isNotEmpty()) {
            // In multi-select mode a tap drops the matching verse from the selection and
            // returns early, leaving the popup state untouched.
            if (mutipleverseSelecte.value) {
                // The match compares against the shared book and chapter numbers, not the tapped
                // verse's own, so it relies on those already holding the chapter on screen.
                val selectedVerse = mutipleSelectedVerses.find {
                    it.book_num == utils.booknum.value && it.chapter_num == chapernum.value && it.verse_num == versevalue[index].verse_num
                }
                (mutipleSelectedVerses as MutableCollection<verse?>).remove(selectedVerse)
                return
            }
            // Zero means closed, so taps alternate: from 0 the first tap sets the colour-circle
            // height and the next sets 0 again.
            if (popUpState.value == 0) {
                popUpState.value = utils.heightforcircleshapeforcolor
            } else {
                popUpState.value = 0
            }
            utils.booknum.value = versevalue.get(index).book_num
            chapernum.value = versevalue.get(index).chapter_num
            verseIndex.value = versevalue.get(index).verse_num
            // Red marks a verse that has a note. Otherwise the icon is white in dark mode and
            // black in light mode. The lookup uses the shared values assigned just above.
            colorforNoteUpdateIcon = if (noter.NoteChecker(utils.booknum.value,chapernum.value,verseIndex.value)) Color.Red else if(darkmode) Color.White else Color.Black
            // A verse with no saved colour gets "#000000" as its tick value.
            tickSetter.value = copyVerse.getColor(
                versevalue[index].book_num,
                versevalue[index].chapter_num,
                versevalue[index].verse_num
            ) ?: "#000000"
            // Ends as the tapped row's index while the popup is open and -1 once it is closed.
            textClickChecker.value = -1
            if (popUpState.value == 0)
                textClickChecker.value = -1
            else
                textClickChecker.value = index
            verseContent.value = versevalue.get(index).content
            bookmark_button.value = bookmarkObj.BookmarkChecker(
                versevalue.get(index).book_num,
                versevalue.get(index).chapter_num,
                versevalue.get(index).verse_num
            )
        }
    }
}
