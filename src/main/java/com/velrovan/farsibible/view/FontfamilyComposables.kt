/*
 * Provides a full-width indeterminate progress bar as a lazy-list item lambda.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FontfamilyComposables {
    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list item call.
     */
    internal val loadingBar: @Composable (LazyItemScope.() -> Unit) = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}
