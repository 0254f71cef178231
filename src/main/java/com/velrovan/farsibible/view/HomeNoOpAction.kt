/*
 * Provides one shared zero-argument function object whose invocation does nothing.
 */
package com.velrovan.farsibible.view

object HomeNoOpAction : () -> Unit {
    override fun invoke() {}
}
