/*
 * Toggles the book-list popup for the current book, unless the reading-plan description screen is
 * active, by first moving the pager to that book's testament page and, when opening, scrolling
 * that page's list to the book.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.pager.PagerState
import com.velrovan.farsibible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomePagerScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState) : () -> Unit {
    override fun invoke() {
        if(utils.readingplanScreenHandler != Screen.readingplansdesc.route){
        if (objectForNavigationHelper == 1)
            objectForNavigationHelper = 0
        // The catch only sees exceptions thrown while starting the coroutines, not those from the
        // animations inside them.
        try {
            // Books from number 39 on are shown on the second pager page
            val testamentPage = if (utils.booknum.value >= 39) 1 else 0
            if (bookListPopup.currentState) {
                scope.launch {
                    pagerState.animateScrollToPage(testamentPage)
                    bookListPopup.targetState = false

                }
            } else {
                scope.launch {
                    pagerState.animateScrollToPage(testamentPage)
                    bookListPopup.targetState = true
                    // Only the opening branch scrolls a list, and it uses the book number directly
                    // as the item index.
                    if (testamentPage == 0) oldtestmentbooklazycolumn.animateScrollToItem(utils.booknum.value)
                    else newtestmentbooklazycolumn.animateScrollToItem(utils.booknum.value)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs whichever branch was taken and sets the popup's target state to shown.
        try {
            scope.launch {
                bookListPopup.targetState = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        }

    }
}
