/*
 * Narrows the shared verse list to the current book and chapter into versevalue, then hides the
 * progress indicator after half a second if it is showing.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import kotlinx.coroutines.delay

class HomeVerseFilter(
    private val versevalue: MutableState<List<verse>>
) {
    suspend operator fun invoke() {
        versevalue.value = versevalues.filter {
            it.book_num == utils.booknum.value && it.chapter_num == chapernum.value
        }
        if (progress.value)
        {
            delay(500)
            progress.value = false
        }
    }
}
