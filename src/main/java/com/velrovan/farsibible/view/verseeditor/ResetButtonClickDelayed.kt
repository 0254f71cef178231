/*
 * Coroutine block launched by ShareMenuItemClick that only ever sets buttonclick back to true.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Re-enables the image share item four seconds later
internal class ResetButtonClickDelayed(
    private val buttonclick: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Until the wait ends, the Share Image item stays disabled, because its enabled flag reads
        // buttonclick.
        delay(4000L)
        buttonclick.value = true
    }
}
