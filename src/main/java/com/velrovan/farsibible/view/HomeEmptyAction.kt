package com.velrovan.farsibible.view

/**
 * Invoking it changes no state and returns immediately.
 */
private object HomeEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
