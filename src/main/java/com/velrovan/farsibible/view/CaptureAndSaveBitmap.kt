/*
 * Waits, captures the content through the controller, puts the bitmap in state, and saves it only
 * when the capture succeeds.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.farsibible.MainActivity
import kotlinx.coroutines.delay

suspend fun captureAndSaveBitmap(
    controller: ScreenshotController,
    mainActivity: MainActivity,
    toast: MutableState<Boolean>,
    bitmap: MutableState<Bitmap?>
) {
        // The capture starts 800 ms after the call.
        delay(800L)
        val result = controller.captureToBitmap()
        // A failed capture stores null here, and nothing is saved.
        bitmap.value = result.getOrNull()
        // toast is handed on to saveMediaToStorage.
        bitmap.value?.let { saveMediaToStorage(it, mainActivity, toast) }
}
