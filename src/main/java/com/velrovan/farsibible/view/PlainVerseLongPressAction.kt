package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.farsibible.Entity.roomEntity.verse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Long press on a plain verse (plainLongClick): like its twins StartVerseLongPressAction and SelectedVerseLongPressAction, it
 * opens the share sheet at a verse with content while utils.APPTHEME is 5.
 */
@ExperimentalPagerApi
internal class PlainVerseLongPressAction(
    private val versevalue: List<verse>,
    private val index: Int,
    private val popUpState: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {

        if (versevalue[index].content.isNotEmpty() && utils.APPTHEME == 5 ) {
            popUpState.value = 0
            textClickChecker.value = -1
            utils.booknum.value = versevalue[index].book_num
            chapernum.value = versevalue[index].chapter_num
            verseIndex.value = versevalue[index].verse_num

            // Scrolling suspends, so it runs in the given scope after the state above is set.
            coroutineScope.launch {
                scrollToShareSheetPage(verseIndex)
            }
        }
    }
}
