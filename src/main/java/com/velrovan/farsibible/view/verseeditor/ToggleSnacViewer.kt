/*
 * Singleton click handler that flips the snacViewer flag on each call.
 */
package com.velrovan.farsibible.view.verseeditor

internal object ToggleSnacViewer : () -> Unit {

    override operator fun invoke() {
        snacViewer = !snacViewer
    }
}
