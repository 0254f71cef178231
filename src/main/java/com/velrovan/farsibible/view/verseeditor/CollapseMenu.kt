/*
 * Click handler that closes the dropdown menu by clearing its expand flag.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.runtime.MutableState

internal class CollapseMenu(
    private val expand: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        expand.value = false
    }
}
