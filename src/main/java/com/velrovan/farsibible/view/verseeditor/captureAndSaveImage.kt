/*
 * Takes the screenshot after a 500 ms wait and saves the bitmap through savePictureAndToggle when
 * one exists. It then sets snacViewer and calls intersitialForVerseEditorSaveImage on mainActivity
 * with adsLoader and alertpopup.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.intersitialForVerseEditorSaveImage
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.delay

suspend fun captureAndSaveImage(
    screenshotState: ScreenshotState,
    mainActivity: MainActivity,
    adsLoader: MutableState<Boolean>,
    alertpopup: MutableState<Boolean>,
) {
    delay(500)
    screenshotState.capture()
    utils.screenShortbitmap?.let { savePictureAndToggle(it, mainActivity, alertpopup) }
    snacViewer = true
    mainActivity.intersitialForVerseEditorSaveImage(adsLoader,alertpopup)
}
