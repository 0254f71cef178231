/*
 * Renders a two-page horizontal pager whose first page is the theme-five drawer and whose second
 * is the main drawer screen. The class takes every state holder and view model at construction,
 * and invoke composes both pages from them. Users cannot swipe between the pages, so a page change
 * only happens when code scrolls the shared themefiveLazyRowstate, which both pages receive.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController

import com.google.accompanist.pager.PagerState
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel

/**
 * Keeps the screen's scroll, pager and theme state holders together so both pages are handed the
 * same instances and act on the same state.
 */
class HomeDrawerPager(
    private val themefiveLazyRowstate: LazyListState,
    private val mainActivity: MainActivity,
    private val navController: NavController,
    private val theme_statusbar: MutableState<Int>,
    private val fonterFamily: MutableState<FontFamily>,
    private val pagerState: PagerState,
    private val markasreadcolor: MutableState<Color>,
    private val verModel: verse_viewModel,
    private val pagerStateforlazycolumn: LazyListState,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState,
    private val countpopupScrollstate: LazyListState,
    private val toolbarOffsetHeightPx: MutableState<Int>,
    private val popupImageViewmodelObj: popupimageEntity_viewmodel,
    private val versevalueDelegate: MutableState<List<verse>>
) {

    @Composable
    operator fun invoke(customShare: BoxScope) {
        // BoxWithConstraints exposes maxWidth and maxHeight, which size the second page to the
        // full available area so it fills the viewport.
        BoxWithConstraints() {
            // Remembered here rather than passed in, so this column's scroll position belongs to
            // this composable and survives recomposition.
            val themefiveLazyColumstate = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            // Two pages side by side; paging is driven only through themefiveLazyRowstate
            LazyRow(
                modifier = Modifier
                    .background(
                        Color(android.graphics.Color.parseColor("#DEDEDE"))
                    )
                    .fillMaxSize(),
                state = themefiveLazyRowstate,
                userScrollEnabled = false
            ) {
                items(2) {
                    when (it) {
                        0 -> {
                            // For any theme other than five the first page emits nothing, so
                            // scrolling to it shows only the grey background.
                            if (utils.APPTHEME == 5) {
                                drawercontentThemefive(mainActivity, navController, theme_statusbar, fonterFamily,
                                    pagerState, themefiveLazyRowstate, themefiveLazyColumstate, coroutineScope, bookListPopup)
                            }
                        }

                        1 -> {

                            // Reading versevalueDelegate.value here subscribes this composition to
                            // the verse list, so assigning a new list recomposes this page.
                            MaincontentofDrawerScreen(mainActivity, navController, markasreadcolor,verModel,fonterFamily,
                                Modifier.size(maxWidth, maxHeight),pagerState, pagerStateforlazycolumn, themefiveLazyRowstate, oldtestmentbooklazycolumn, newtestmentbooklazycolumn,
                                countpopupScrollstate, bookListPopup, toolbarOffsetHeightPx,popupImageViewmodelObj,versevalueDelegate.value)

                        }

                    }
                }
            }
        }
    }
}
