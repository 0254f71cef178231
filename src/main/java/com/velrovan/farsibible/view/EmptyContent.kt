/*
 * Emits no UI, so calling it composes nothing.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable

object EmptyContent {
    @Composable
    operator fun invoke() {
    }
}
