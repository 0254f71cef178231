/*
 * Supplies a lazy-list item composable that puts an empty gap before playlist row content.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PlaylistRowLeadingSpacer {
    /**
     * A 7 dp padding on each side of a zero-size Spacer yields a 14 dp by 14 dp gap.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(7.dp))
    }
}
