/*
 * Returns a handler that steps the reader back one position. When utils.APPTYPE is 2 it decrements
 * the book and opens chapter 0; otherwise it decrements the chapter in the current book. Both
 * paths do the same work. They reset the stored tts verse to 0 and load verse 0 of the new
 * position into text. They raise progress and showtop, scroll the list to the top, and save the
 * position through sharedHelper. They may call intersitial, gated by a timestamp kept under
 * AD_KEY. Last, they refresh markbutton from marker.finder.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar

fun verseJumpAction(toolbarOffsetHeightPx: MutableState<Int>,mainActivity : MainActivity, indexs: MutableState<Int>, text: MutableState<AnnotatedString>, verModel : verse_viewModel, showtop: MutableState<Boolean>, coroutineScope: CoroutineScope, verseIndex: MutableState<Int>, loadinDialogAds : MutableState<Boolean>, marker: mark_viewModel, pagerStateforlazycolumn : LazyListState): () -> Unit {
        return {
            toolbarOffsetHeightPx.value = 0

        if (utils.APPTYPE == 2) {
            // Book 5 becomes book 4; the new book is then opened at chapter 0, and both values are
            // stored below.
            utils.booknum.value = utils.booknum.value -1

            utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
            // indexs is read back from sharedHelper, so it holds the value just written (0).
            indexs.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
            text.value =
                AnnotatedString(
                    if (verModel.getverse(utils.booknum.value, 0, 0).isNullOrEmpty()) "" else
                        verModel.getverse(utils.booknum.value, 0, 0)!!
                )

                progress.value = true
                showtop.value = true

            // scrollToItem suspends, so it runs in the launched coroutine while the handler
            // carries on without waiting.
            coroutineScope.launch {
                pagerStateforlazycolumn.scrollToItem(0)

            }
            chapernum.value = 0
            utils.sharedHelper.putInt(mainActivity, utils.chapternum,0)
            utils.sharedHelper.putInt(mainActivity, utils.booknum_key, utils.booknum.value)
            verseIndex.value = 0

            // A stored value of 0L skips the time check: intersitial is called and the current
            // epoch milliseconds are saved.
            if (utils.sharedHelper.getLong(mainActivity, utils.AD_KEY) == 0L) {
                intersitial(
                    mainActivity,
                    loadinDialogAds
                )
                utils.sharedHelper.putLong(mainActivity, utils.AD_KEY, Calendar.getInstance().timeInMillis)

            } else {

                val difference = getDuration(
                    Calendar.getInstance().timeInMillis,
                    utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
                )
                // The string resource must parse as an integer, or toInt throws
                // NumberFormatException. With a threshold of 3, a getDuration result of 3 calls
                // intersitial and restarts the timer, while 2 leaves both untouched.
                if (difference >= mainActivity.getString(R.string.Intertial).toInt()) {
                    intersitial(
                        mainActivity,
                        loadinDialogAds
                    )
                    utils.sharedHelper.putLong(mainActivity,utils. AD_KEY, Calendar.getInstance().timeInMillis)

                }

            }

            // Chapter 0 is passed because chapernum was just set to 0.
            markbutton = marker.finder(
                utils.booknum.value,
                0
            )

        } else {
            utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)

            indexs.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
                text.value =
                AnnotatedString(
                    if (verModel.getverse(utils.booknum.value, chapernum.value  - 1, 0).isNullOrEmpty()) "" else
                        verModel.getverse(utils.booknum.value, chapernum.value  - 1, 0)!!
                )

                progress.value = true
                showtop.value = true
            coroutineScope.launch {
                pagerStateforlazycolumn.scrollToItem(0)

            }

                chapernum.value = chapernum.value -1

            // Only the chapter is saved in this branch, because the book number does not change.
            utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value)

            verseIndex.value = 0

            if (utils.sharedHelper.getLong(mainActivity, utils.AD_KEY) == 0L) {
                intersitial(
                    mainActivity,
                    loadinDialogAds
                )
                utils.sharedHelper.putLong(mainActivity, utils.AD_KEY, Calendar.getInstance().timeInMillis)

            } else {

                val difference = getDuration(
                    Calendar.getInstance().timeInMillis,
                    utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
                )
                if (difference >= mainActivity.getString(R.string.Intertial).toInt()) {

                    intersitial(
                        mainActivity,
                        loadinDialogAds
                    )
                    utils.sharedHelper.putLong(mainActivity, utils.AD_KEY, Calendar.getInstance().timeInMillis)

                }

            }
            // finder gets the chapernum value that was already decremented above.
            markbutton = marker.finder(
                utils.booknum.value,
                chapernum.value
            )
        }

    }
}
