/*
 * Closes the shared common popup by setting commonpopupvariable to utils.closeCommonPopup, usable
 * as any no-argument callback.
 */
package com.velrovan.farsibible.view

object CloseCommonPopupAction : () -> Unit {
    override fun invoke() {
        commonpopupvariable.value = utils.closeCommonPopup
    }
}
