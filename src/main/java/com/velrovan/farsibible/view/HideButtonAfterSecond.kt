/*
 * Waits 1000 ms, then sets the shared flag back to false; callers set it to true just before a
 * capture.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// For screen capture
internal suspend fun hideButtonAfterSecond(buttonHider: MutableState<Boolean>) {
    delay(1000)
    buttonHider.value = false
}
