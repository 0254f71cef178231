/*
 * Draws the verse drawable as a white icon in a square of utils.icon dp.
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

object VerseIcon {
    @Composable
    operator fun invoke() {
        // Uses the same verse drawable as VerseIconSmall, but with an explicit utils.icon size.
        Icon(
            painterResource(id = R.drawable.verse),
            "",
            modifier = Modifier.size(utils.icon.dp),
            tint = Color.White
        )
    }
}
