/*
 * Long-pressing a verse closes the single-verse popup, clears the tapped-row marker and stores the
 * verse's book, chapter and verse number in shared state, then opens the share sheet from a
 * coroutine.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Long press on the start verse (lazyItemLongClick): it does something only for a verse with
 * content, and only when APPTHEME is 5.
 */
internal class StartVerseLongPressAction(val versevalue: List<verse>, val index: Int, val popUpState: MutableState<Int>, val verseIndex: MutableState<Int>, val coroutineScope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        if (versevalue[index].content.length > 0) {
            if (utils.APPTHEME == 5) {
                popUpState.value = 0
                textClickChecker.value = -1

                utils.booknum.value = versevalue[index].book_num
                chapernum.value = versevalue[index].chapter_num
                verseIndex.value = versevalue[index].verse_num
                // verseIndex is set before the launch, so the coroutine scrolls the share pager to
                // the page numbered by this verse's verse_num, and the images flag is raised only
                // after scrollToPage returns.
                coroutineScope.launch {
                    sharebottomSheetPagerState.scrollToPage(verseIndex.value)
                    sharebottomimages.value = true
                }
            }
        }
    }
}
