package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Re-enables the text share item one second later
internal class ShowTextShareDelayed(
    private val textsharehandle: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The state is set after the wait.
        delay(1000L)
        textsharehandle.value = true
    }
}
