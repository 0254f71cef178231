package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ExpandOpenAction(
    private val expand: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke() {
        // Opens the expanded state; ExpandCloseAction sets it back to false.
        expand.element.value = true
    }
}
