/*
 * Suspends for three seconds, then sets hide to true and hider to false, in that order.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun restorePreviewButtonsStorage(
    hide: MutableState<Boolean>,
    hider: MutableState<Boolean>
) {
    delay(3000)
    hide.value = true
    hider.value = false
}
