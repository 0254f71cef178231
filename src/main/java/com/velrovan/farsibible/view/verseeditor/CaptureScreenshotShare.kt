package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Captures the screen after a short delay and opens the share sheet with the bitmap
internal class CaptureScreenshotShare(
    private val screenshotState: ScreenshotState,
    private val expand: MutableState<Boolean>,
    private val alertpopup: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        screenshotState.capture()
        // The result is read from utils.screenShortbitmap after capture(). If it is null, nothing
        // is shared and both menus stay open.
        val screenShortbitmap = utils.screenShortbitmap
        if (screenShortbitmap != null) {
            // shareText is emptied so the share carries only the image.
            shareText = ""
            shareBitmap = screenShortbitmap
            expand.value = false
            customShare.targetState = true
            alertpopup.value = false
        }
    }
}
