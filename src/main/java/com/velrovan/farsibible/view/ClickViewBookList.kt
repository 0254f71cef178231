/*
 * Fills a lazy column with the book list. When the loading flag is false, it adds one
 * ClickViewBookRow for each entry in templist. Otherwise it adds a loading header and 20
 * placeholder rows from SearchBookFilterLoading.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.velrovan.farsibible.MainActivity

internal class ClickViewBookList(
    private val bookValueGettingLoader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val expanded: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        if (!bookValueGettingLoader.value) {
            // Reads templist once, so the item count and every row's index lookup use the same
            // list.
            val items = templist
            lazyColumn.items(
                count = items.size,
                key = null,
                contentType = { null },
                itemContent = { index ->
                    ClickViewBookRow(
                        items,
                        mainActivity,
                        expanded
                    ).invoke(this, index)
                }
            )
        } else {
            lazyColumn.item(content = SearchBookFilterLoading.loadingHeader)
            // The placeholder count is fixed at 20 and does not depend on how many books will
            // load.
            lazyColumn.items(
                count = 20,
                itemContent = SearchBookFilterLoading.placeholderRow
            )
        }
    }
}
