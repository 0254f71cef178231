/*
 * Handles the Share Image item by disabling it, then starting two separate coroutines: one
 * re-enables it after four seconds, and one captures and shares a screenshot.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareMenuItemClick(
    private val buttonclick: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val expand: MutableState<Boolean>,
    private val alertpopup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before launching, so the item cannot be tapped again while a capture
        // is pending.
        buttonclick.value = false
        scope.launch(block = ResetButtonClickDelayed(buttonclick))
        scope.launch(block = CaptureScreenshotShare(
            screenshotState, expand, alertpopup))
    }
}
