/*
 * Supplies a white left-arrow icon composable whose size is taken from utils.iconfortopbar,
 * converted to dp.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.view.utils

internal object MusicTopBarBackIcon {
    /**
     * Its body matches MusicHomeBackIcon, so both arrows render the same; a change to the shared
     * size value resizes both, while a change to the tint or vector here does not.
     */
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier.size(utils.iconfortopbar.dp),
            tint = Color.White
        )
    }
}
