/*
 * Click handler that turns hide off and hider on, then launches DelayAfterShareCapture with the
 * screenshot state and HideAfterDelay, which restores both flags.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowShareOnClick(
    private val hide: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val screenshotState: ScreenshotState
) : () -> Unit {

    override fun invoke() {
        hide.value = false
        hider.value = true
        // Both launches return at once, so the two blocks run concurrently, not one after another.
        scope.launch(block = DelayAfterShareCapture(screenshotState))
        scope.launch(block = HideAfterDelay(hide, hider))
    }
}
