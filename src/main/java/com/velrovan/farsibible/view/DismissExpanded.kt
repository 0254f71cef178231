/*
 * Callable that collapses the shared expanded flag by setting it false.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState

class DismissExpanded(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
