/*
 * Callback that sets the shared click index state back to 0.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.runtime.MutableState

class ResetClickIndexAction(
    private val clickindex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        clickindex.value = 0
    }
}
