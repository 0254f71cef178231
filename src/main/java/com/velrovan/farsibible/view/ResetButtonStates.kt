package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * After two seconds, shows the buttons again and restores the click flag that ShareButtonClick
 * cleared.
 */
class ResetButtonStates(private val buttonHider: Ref.ObjectRef<MutableState<Boolean>>,
    private val buttonclick: Ref.ObjectRef<MutableState<Boolean>>) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(2000)
        buttonHider.element.value = false
        buttonclick.element.value = true
    }
}
