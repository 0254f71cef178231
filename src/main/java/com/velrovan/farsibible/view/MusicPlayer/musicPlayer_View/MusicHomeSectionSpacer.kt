/*
 * Supplies a lazy-list item composable that adds an empty gap between sections.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MusicHomeSectionSpacer {
    /**
     * Padding an otherwise zero-size Spacer by 6 dp on every side yields a 12 dp by 12 dp gap.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(6.dp))
    }
}
