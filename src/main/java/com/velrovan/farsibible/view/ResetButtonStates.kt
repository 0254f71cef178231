/*
 * Suspending callable that, after two seconds, clears the hider flag and sets the click flag back
 * to true.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResetButtonStates(private val buttonHider: MutableState<Boolean>,
    private val buttonclick: MutableState<Boolean>) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(2000)
        buttonHider.value = false
        buttonclick.value = true
    }
}
