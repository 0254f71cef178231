/*
 * Compose click callback that expands the view by setting its shared flag to true.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState

internal class ExpandOpenAction(
    private val expand: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expand.value = true
    }
}
