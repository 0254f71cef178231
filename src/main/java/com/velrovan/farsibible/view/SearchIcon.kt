/*
 * Draws the search drawable as a white icon in a square of utils.icon dp.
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

object SearchIcon {
    @Composable
    operator fun invoke() {
        // Modifier.size sets both width and height from the one utils.icon value, so the icon
        // stays square.
        Icon(
            painterResource(id = R.drawable.search),
            "",
            modifier = Modifier.size(utils.icon.dp),
            tint = Color.White
        )
    }
}
