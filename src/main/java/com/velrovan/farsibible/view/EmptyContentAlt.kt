package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable

/**
 * Emits nothing. It is a no-op composable for an empty slot.
 */
object EmptyContentAlt {
    @Composable
    operator fun invoke() {
    }
}
