/*
 * Coroutine block that undoes ShowShareOnClick's flags: hide returns to true and hider to false
 * once the wait ends.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Restores both flags four seconds after the click
internal class HideAfterDelay(
    private val hide: MutableState<Boolean>,
    private val hider: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends only this coroutine, so the UI keeps running meanwhile.
        delay(4000L)
        hide.value = true
        hider.value = false
    }
}
