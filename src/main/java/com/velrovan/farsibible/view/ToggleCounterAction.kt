package com.velrovan.farsibible.view

internal object ToggleCounterAction : Function0<Unit> {
    override fun invoke() {
        // Flips the shared counter flag, which ShowBookListPopupAction always sets false.
        counter.value = !counter.value
    }
}
