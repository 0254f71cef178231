package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ExpandCloseAction(
    private val expand: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke() {
        // Collapses the expanded state that ExpandOpenAction sets to true.
        expand.element.value = false
    }
}
