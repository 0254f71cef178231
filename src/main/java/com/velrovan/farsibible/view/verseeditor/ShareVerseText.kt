/*
 * Handles the Share Text item by putting the chosen verse's content into shareText and clearing
 * shareBitmap so that only text is shared. It then shows the share UI and closes the popup and
 * menu.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareVerseText(
    private val indexText: String?,
    private val verses: List<verse>,
    private val textsharehandle: MutableState<Boolean>,
    private val alertpopup: MutableState<Boolean>,
    private val expand: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        // indexText must parse to an index below verses.size: "3" with 5 verses shares verses[3],
        // while null, empty or "5" does nothing.
        if (!indexText.isNullOrEmpty() && verses.size > indexText.toInt()) {
            textsharehandle.value = false
            shareText = verses[indexText.toInt()].content.toString()
            shareBitmap = null
            customShare.targetState = true
            alertpopup.value = false
            expand.value = false
            // The item was disabled above, and this coroutine turns it back on a second later.
            scope.launch(block = ShowTextShareDelayed(textsharehandle))
        }
    }
}
