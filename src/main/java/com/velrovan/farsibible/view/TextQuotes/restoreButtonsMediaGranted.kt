package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun restoreButtonsMediaGranted(
    buttonHider: Ref.ObjectRef<MutableState<Boolean>>,
    hider: Ref.ObjectRef<MutableState<Boolean>>
) {
    // Cancelling during this wait leaves both flags unchanged; each element is read afterwards.
    delay(3000) // 3 seconds
    buttonHider.element.value = true
    hider.element.value = false
}
