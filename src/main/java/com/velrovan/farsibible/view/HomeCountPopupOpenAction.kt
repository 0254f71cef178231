/*
 * Toggles the chapter popup for the current book, unless the reading-plan description screen is
 * active, refreshing the shared chapter count and title and then animating the popup list toward
 * the current chapter's row.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListState
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class HomeCountPopupOpenAction(
    private val vm: BibleViewModel,
    private val scope: CoroutineScope,
    private val countpopupScrollstate: LazyListState) : () -> Unit {
    override fun invoke() {
        if(utils.readingplanScreenHandler != Screen.readingplansdesc.route){
            tempbooknumber = utils.booknum.value

            counter.value = !counter.value
            val book = biblebooks.firstOrNull { it.book_num == utils.booknum.value }
            // An unknown book number gives a chapter count of zero.
            chaptercount = book?.chapter_count ?: 0
            bookTitle = vm.getBookname(utils.booknum.value)


            val rowPosition = ((chapernum.value + 1) / 5).toFloat()


            // A nonzero fraction in rowPosition adds one and anything else subtracts one, so 2.0
            // gives index 1 and 0.0 gives -1.
            val scrollIndex =
                (abs(rowPosition) + ((if ((rowPosition.toString()
                        .substringAfter(".")
                        .toInt() > 0)
                ) 1 else -1))).toInt()
            scope.launch {

                // Negative indices fall back to the first row.
                if (scrollIndex >= 0) {
                    countpopupScrollstate.animateScrollToItem(scrollIndex)

                } else {
                    countpopupScrollstate.animateScrollToItem(0)
                }

            }
    }
    }
}
