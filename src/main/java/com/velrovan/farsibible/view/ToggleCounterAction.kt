/*
 * Flips the shared counter flag each time the object is invoked.
 */
package com.velrovan.farsibible.view

internal object ToggleCounterAction : () -> Unit {
    override fun invoke() {
        counter.value = !counter.value
    }
}
