/*
 * Handles a share press according to the current route. On themesixhomeScreen it sets buttonHider
 * and clears buttonclick, then captures the app bar after 500 ms. It stores that bitmap as
 * shareBitmap and sets customShare's target state, while ResetButtonStates restores both flags
 * after two seconds. Any other route only sets the expanded state true.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.farsibible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareButtonClick(
    private val buttonclick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appBarScreenshotController: ScreenshotController,
    private val bitmapState: MutableState<Bitmap?>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (utils.screenBackCondition == Screen.themesixhomeScreen.route) {
            buttonclick.value = false
            buttonHider.value = true

            // This runs in its own coroutine, so the two-second reset does not hold back the
            // capture.
            coroutineScope.launch {
                ResetButtonStates(buttonHider, buttonclick)()
            }

            // Wait for the buttons to hide before capturing the app bar
            coroutineScope.launch {
                delay(500)
                // getOrNull turns a failed capture into null, which then flows into bitmapState
                // and shareBitmap.
                val screenshot = appBarScreenshotController.captureToBitmap().getOrNull()
                bitmapState.value = screenshot
                // the image alone, with no text of an earlier share
                shareText = ""
                shareBitmap = bitmapState.value
                customShare.targetState = true
            }
        } else {
            expandedState.value = true
        }
    }
}
