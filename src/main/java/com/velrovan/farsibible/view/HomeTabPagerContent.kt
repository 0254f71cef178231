/*
 * Shows the home screen's testament pager: a top app bar above a horizontal pager, stacked in a
 * column. The same pagerState goes to both, so the bar and the pager share one current page.
 * Settings in utils fix the page count and whether swiping works. Each page's content comes from
 * PagerPageContent, which gets the list states, view models and colors held here.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the top bar and the pages need, so invoke takes no arguments.
 */
class HomeTabPagerContent(private val mainActivity:MainActivity,private val scope: CoroutineScope,private val statuebarColor:Int,private val pagerState: PagerState,
                          private val oldtestmentbooklazycolumn: LazyListState,private val vm: BibleViewModel,
                          private val verModel: verse_viewModel,private val pagerStateforlazycolumn: LazyListState,
                          private val marker: mark_viewModel,private val newtestmentbooklazycolumn: LazyListState) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke() {
        // Only the size of this list is used here: when APPTYPE is not 2 it gives two pages.
        val list = listOf(
            mainActivity.resources.getString(R.string.tabrow_oldtestament),
            mainActivity.resources.getString(R.string.tabrow_newtestament)
        )
        Column {
            // Drawn first in the column, so it sits above the pager.
            theme_Four_bookShowPopup_TopAppbar(scope, mainActivity, statuebarColor, pagerState, bookListPopup)
            // With APPTYPE 2 the count is 1, so only page 0 exists; otherwise it is 2. With
            // APPTHEME 6, swipe gestures are off, and the page changes only when pagerState is
            // scrolled in code.
            HorizontalPager(
                count = if (utils.APPTYPE == 2) 1 else list.size,
                state = pagerState,
                userScrollEnabled = utils.APPTHEME != 6,
                content = PagerPageContent(
                    oldtestmentbooklazycolumn, vm, mainActivity, verModel, scope, pagerStateforlazycolumn, statuebarColor,
                    marker, newtestmentbooklazycolumn)
            )
        }
    }
}
