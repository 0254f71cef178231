/*
 * Click action that aims the shared book, chapter and verse state at one verse, then opens the
 * add-notes popup.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse

internal class AddNoteAction(
    private val versevalue: List<verse>,
    private val index: Int,
    private val verseIndex: MutableState<Int>,
) : () -> Unit {

    override fun invoke() {

        // index must lie within versevalue, or this throws.
        utils.booknum.value = versevalue[index].book_num
        chapernum.value = versevalue[index].chapter_num
        verseIndex.value = versevalue[index].verse_num
        commonpopupvariable.value = utils.addNotesPopup

    }
}
