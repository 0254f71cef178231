package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun restoreButtonsStorageGranted(
    buttonHider: MutableState<Boolean>,
    hider: MutableState<Boolean>
) {
    // Cancelling during this wait leaves both flags unchanged.
    delay(3000) // 3 seconds
    buttonHider.value = true
    hider.value = false
}
