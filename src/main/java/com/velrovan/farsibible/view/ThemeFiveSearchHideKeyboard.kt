/*
 * Hides the software keyboard when a controller exists, then sets the shared expanded state to
 * true; as a () -> Unit, it serves as a plain callback.
 */
package com.velrovan.farsibible.view

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ThemeFiveSearchHideKeyboard(private val keyboardController: SoftwareKeyboardController?) : () -> Unit {
    override fun invoke() {
        hideKeyboardAndExpand()
    }

    private fun hideKeyboardAndExpand() {
        // Hide the keyboard
        keyboardController?.hide()

        expanded.value = true
    }
}
