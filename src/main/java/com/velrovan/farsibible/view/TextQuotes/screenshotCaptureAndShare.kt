/*
 * Captures the screen after a half-second delay, then fills the shared text and bitmap values and
 * opens the custom share target, collapsing the expanded view.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.model.textquotesApiData
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.delay

suspend fun screenshotCaptureAndShare(
    screenshotState: ScreenshotState,
    expand: MutableState<Boolean>
) {
    delay(500)
    screenshotState.capture()
    // Same "quote \n -author  " format as ShareQuoteTextAction; throws if textresponseedit is null.
    shareText =
        (textresponseedit!!.data.get(selectedIndex) as textquotesApiData).quotes_name + " \n -" +
                (textresponseedit!!.data.get(selectedIndex) as textquotesApiData).author + "  "
    // The bitmap is read from utils.screenShortbitmap as soon as capture() returns, so it takes
    // whatever that field holds at that moment.
    shareBitmap = utils.screenShortbitmap
    customShare.targetState = true
    expand.value = false
}
