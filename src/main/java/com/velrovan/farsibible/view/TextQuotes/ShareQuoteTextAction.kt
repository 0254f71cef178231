/*
 * Shares the selected quote as plain text. It disables the share handle, builds the "quote \n
 * -author" text, opens the custom share target and collapses the expanded view, then re-enables
 * the handle after one second.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.model.textquotesApiData
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShareQuoteTextAction(
    private val textsharehandle: MutableState<Boolean>,
    private val expand: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        textsharehandle.value = false
        shareText =
            (textresponseedit!!.data.get(selectedIndex) as textquotesApiData).quotes_name + " \n -" +
                    (textresponseedit!!.data.get(selectedIndex) as textquotesApiData).author + "  "
        // Clearing the bitmap stops a bitmap left over from an earlier screenshot share from being
        // attached to this text share.
        shareBitmap = null
        customShare.targetState = true
        expand.value = false
        coroutineScope.launch {
            delay(1000)
            textsharehandle.value = true
        }
    }
}
