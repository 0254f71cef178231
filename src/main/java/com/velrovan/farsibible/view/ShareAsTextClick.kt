/*
 * Builds a text-only share of the current verse and sets customShare's target state to true. The
 * verse and book name come from the two view models. textsharehandle stays false for one second,
 * then a launched coroutine sets it true again.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareAsTextClick(
    private val textsharehandle: MutableState<Boolean>,
    private val verseviewmodels: verse_viewModel,
    private val bibleViewModels: BibleViewModel,
    private val coroutineScope: CoroutineScope,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        sharebottomimages.value = false
        textsharehandle.value = false

        val finalverse =  verseviewmodels.getverse(utils.booknum.value,
            chapernum.value,verseindex)
        val finalbookname =  bibleViewModels.getBookname(utils.booknum.value)
        // Chapter and verse are shown one-based: with chapernum.value 2 and verseindex 4 the text
        // ends in "3 : 5", and the chapter is blank when utils.APPTYPE is 2.
        val chaptername: Any = if (utils.APPTYPE==2)"" else chapernum.value+1
        val versenumber =  verseindex + 1

        shareText = "$finalverse \n $finalbookname $chaptername : $versenumber"

        shareBitmap = null
        customShare.targetState = true

        coroutineScope.launch {
            delay(1000)
            textsharehandle.value = true
        }
        expandedState.value = false

    }
}
