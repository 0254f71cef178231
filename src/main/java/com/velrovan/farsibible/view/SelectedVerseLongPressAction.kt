package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Long press on a selected verse (selectedLongClick): in app theme 5, opens the share sheet at the verse
internal class SelectedVerseLongPressAction(
    private val versevalue: List<verse>,
    private val index: Int,
    private val popUpState: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Verses with empty content do nothing, and the sheet opens only in app theme 5.
        if (versevalue[index].content.isNotEmpty() && utils.APPTHEME == 5) {
            popUpState.value = 0
            textClickChecker.value = -1
            utils.booknum.value = versevalue.get(index).book_num
            chapernum.value = versevalue.get(index).chapter_num
            verseIndex.value = versevalue.get(index).verse_num
            // scrollToPage suspends, so it runs in a coroutine, and the sheet is shown only after
            // it has reached the page for verse_num.
            coroutineScope.launch {
                sharebottomSheetPagerState.scrollToPage(verseIndex.value)
                sharebottomimages.value = true
            }
        }
    }
}
