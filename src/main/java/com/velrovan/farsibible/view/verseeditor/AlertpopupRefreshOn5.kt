/*
 * Invoking this callback sets the refresh state it was built with to true.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState

internal class AlertpopupRefreshOn5(private val refresh: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        refresh.value = true
    }
}
