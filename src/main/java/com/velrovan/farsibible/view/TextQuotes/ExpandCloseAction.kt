/*
 * Compose click callback that collapses the expanded view by setting its shared flag to false.
 */
package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.MutableState

internal class ExpandCloseAction(
    private val expand: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expand.value = false
    }
}
