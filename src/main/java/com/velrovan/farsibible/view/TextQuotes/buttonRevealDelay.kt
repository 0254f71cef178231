/*
 * Waits two seconds, then shows the buttons, re-enables the click flag and clears the hider.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun buttonRevealDelay(
    buttonHider: MutableState<Boolean>,
    buttonclick: MutableState<Boolean>, hider: MutableState<Boolean>
) {
    delay(2000)
    buttonHider.value = true
    buttonclick.value = true
    hider.value = false
}
