/*
 * A callback of type () -> Unit whose invocation does nothing.
 */
package com.velrovan.farsibible.view.verseeditor

internal object AlertpopupNoop : () -> Unit {
    override fun invoke() {
    }
}
