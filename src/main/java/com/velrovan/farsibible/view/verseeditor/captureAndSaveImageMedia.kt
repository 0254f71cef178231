/*
 * Suspends for 500 ms and captures through screenshotState. If utils.screenShortbitmap is
 * non-null, it goes to savePictureAndToggle. Then the function sets snacViewer and passes the same
 * activity and states to intersitialForVerseEditorSaveImage.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.intersitialForVerseEditorSaveImage
import com.velrovan.farsibible.view.utils

import kotlinx.coroutines.delay

internal suspend fun captureAndSaveImageMedia(
    screenshotState: ScreenshotState,
    mainActivity: MainActivity,
    adsLoader: MutableState<Boolean>,
    alertpopup: MutableState<Boolean>
) {
    delay(500)
    screenshotState.capture()
    // When the bitmap is null, saving is skipped, but snacViewer and the final call still run.
    utils.screenShortbitmap?.let {
        savePictureAndToggle(
            it,
            mainActivity,
            alertpopup
        )
    }
    snacViewer = true
    intersitialForVerseEditorSaveImage(mainActivity, adsLoader, alertpopup)
}
