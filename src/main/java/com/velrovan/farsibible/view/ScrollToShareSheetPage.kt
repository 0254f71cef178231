/*
 * Suspends until the share sheet pager reaches the verse's page, then shows its images.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi

@ExperimentalPagerApi
suspend fun scrollToShareSheetPage(verseIndex: MutableState<Int>) {
    // The verse number itself is the page index, with no offset.
    sharebottomSheetPagerState.scrollToPage(verseIndex.value)
    sharebottomimages.value = true
}
