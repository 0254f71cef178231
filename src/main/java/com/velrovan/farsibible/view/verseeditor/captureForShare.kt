/*
 * Waits 500 ms and captures the screen. If a bitmap results, it clears shareText, puts the bitmap
 * in shareBitmap and sets customShare.targetState to true; without one nothing changes.
 */
package com.velrovan.farsibible.view.verseeditor

import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.delay

suspend fun captureForShare(screenshotState: ScreenshotState) {
    delay(500)
    screenshotState.capture()
    utils.screenShortbitmap?.let {
        shareText = ""
        shareBitmap = it
        customShare.targetState = true
    }
}
