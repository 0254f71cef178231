package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideButtonAfterDelay3(buttonHider: MutableState<Boolean>){
        // Cancelling the caller within this one-second wait leaves buttonHider unchanged.
        delay(1000L)
        buttonHider.value = false
}
