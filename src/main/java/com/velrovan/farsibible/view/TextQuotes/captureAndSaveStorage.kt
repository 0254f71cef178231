/*
 * Waits half a second, calls capture on screenshotState, then passes the shared
 * utils.screenShortbitmap, if it is set, to savePictureAndToggle with the activity and toast flag.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.verseeditor.savePictureAndToggle
import kotlinx.coroutines.delay

suspend fun captureAndSaveStorage(
    screenshotState: ScreenshotState,
    activity: MainActivity,
    toast: MutableState<Boolean>
) {
    // This is a suspending 500 ms wait, and a cancellation here means neither the capture nor the
    // save runs.
    delay(500)
    screenshotState.capture()
    // When the bitmap is null, nothing is saved and toast is never read.
    utils.screenShortbitmap?.let { imageBitmap ->
        savePictureAndToggle(
            imageBitmap,
            activity,
            toast
        )
    }
}
