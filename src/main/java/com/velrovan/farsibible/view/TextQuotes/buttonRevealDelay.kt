package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun buttonRevealDelay(
    buttonHider: Ref.ObjectRef<MutableState<Boolean>>,
    buttonclick: Ref.ObjectRef<MutableState<Boolean>>, hider: Ref.ObjectRef<MutableState<Boolean>>
) {
    // After 2000 ms, both button flags become true and hider returns to false.
    delay(2000)
    buttonHider.element.value = true
    buttonclick.element.value = true
    hider.element.value = false
}
