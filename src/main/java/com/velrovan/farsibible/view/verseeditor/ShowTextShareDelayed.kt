package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Re-enables the text share item one second later
internal class ShowTextShareDelayed(
    private val textsharehandle: Ref.ObjectRef<MutableState<Boolean>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The ref's element is read after the wait, so the state it holds then is the one set.
        delay(1000L)
        textsharehandle.element.value = true
    }
}
