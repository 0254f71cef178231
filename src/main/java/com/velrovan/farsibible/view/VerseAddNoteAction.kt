/*
 * Prepares the add-note popup for the verse at index: it stores the verse's book, chapter and
 * verse number in shared state, reloads its text through verModel, then switches the common popup
 * to the add-notes one.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.viewModel.verse_viewModel

internal class VerseAddNoteAction(val versevalue: List<verse>, val index: Int, val verseIndex: MutableState<Int>, val verseContent: MutableState<String>, val verModel: verse_viewModel) : () -> Unit {
    override fun invoke() {
        utils.booknum.value = versevalue[index].book_num
        chapernum.value = versevalue[index].chapter_num
        verseIndex.value = versevalue[index].verse_num
        // When the lookup returns null, the content becomes an empty string.
        verseContent.value =
            verModel.getverse(
                utils.booknum.value,
                chapernum.value,
                verseIndex.value
            ) ?: ""
        commonpopupvariable.value = utils.addNotesPopup
    }
}
