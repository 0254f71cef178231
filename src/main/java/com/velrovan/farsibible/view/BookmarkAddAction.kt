/*
 * Works as a no-argument click callback for the verse at index. It first records whether that
 * verse is bookmarked, then stores its book, chapter and verse numbers in shared state, loads its
 * text, and switches the shared popup last.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState

import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel

// Selects the verse and opens the add-notes popup
internal class BookmarkAddAction(
    private val bookmarkObj: Bookmark_viewModel,
    private val versevalue: List<verse>,
    private val index: Int,
    private val verseIndex: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val verModel: verse_viewModel
) : () -> Unit {
    override fun invoke() {
        bookmark_button.value = bookmarkObj.BookmarkChecker(
            versevalue.get(index).book_num,
            versevalue.get(index).chapter_num,
            versevalue.get(index).verse_num
        )
        utils.booknum.value = versevalue.get(index).book_num
        chapernum.value = versevalue.get(index).chapter_num
        verseIndex.value = versevalue.get(index).verse_num
        // Reads back the three values assigned just above, so those assignments must come first. A
        // null lookup becomes an empty string.
        verseContent.value = verModel.getverse(utils.booknum.value,chapernum.value,verseIndex.value) ?: ""
        commonpopupvariable.value = utils.addNotesPopup
    }
}
