/*
 * Wraps captureForShare as a suspending function of a CoroutineScope; it ignores the scope and
 * captures through the held screenshotState.
 */
package com.velrovan.farsibible.view.verseeditor

import com.velrovan.farsibible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope

/** The share capture that ShowShareOnClick launches: captureForShare. */
internal class DelayAfterShareCapture(private val screenshotState: ScreenshotState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = captureForShare(screenshotState)
}
