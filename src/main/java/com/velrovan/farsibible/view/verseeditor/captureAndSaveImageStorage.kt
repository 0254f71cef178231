/*
 * Suspends for 500 ms and captures through screenshotState. Any non-null utils.screenShortbitmap
 * goes to savePictureAndToggle. Then the function sets snacViewer and calls
 * intersitialForVerseEditorSaveImage with the same activity and states.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.intersitialForVerseEditorSaveImage
import com.velrovan.farsibible.view.utils

import kotlinx.coroutines.delay

internal suspend fun captureAndSaveImageStorage(
    screenshotState: ScreenshotState,
    mainActivity: MainActivity,
    adsLoader: MutableState<Boolean>,
    alertpopup: MutableState<Boolean>
) {
    delay(500)
    screenshotState.capture()
    // A null bitmap skips only the save; the next two steps still run.
    utils.screenShortbitmap?.let { savePictureAndToggle(it, mainActivity, alertpopup) }
    snacViewer = true
    intersitialForVerseEditorSaveImage(mainActivity, adsLoader, alertpopup)
}
