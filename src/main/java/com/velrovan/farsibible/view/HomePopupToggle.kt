/*
 * Toggles the shared popUp_state between zero and the circle-shape height.
 */
package com.velrovan.farsibible.view

object HomePopupToggle : () -> Unit {
    override fun invoke() {
        popUp_state.value = if (popUp_state.value == 0) utils.heightforcircleshapeforcolor else 0
    }
}
