/*
 * Draws the play drawable as a white icon in a square of utils.icon dp.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.R

object PlayIcon {
    @Composable
    operator fun invoke() {
        // Because utils.icon is shared, changing it resizes this icon along with MoreIcon,
        // SearchIcon and VerseIcon.
        Icon(
            painterResource(id = R.drawable.play),
            "",
            modifier = Modifier.size(utils.icon.dp),
            tint = Color.White
        )
    }
}
