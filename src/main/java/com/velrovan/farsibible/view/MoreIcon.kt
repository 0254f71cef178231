/*
 * Draws the more drawable as a white icon in a square of utils.icon dp.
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

/**
 * Same shape as PlayIcon, SearchIcon and VerseIcon; only the drawable differs.
 */
object MoreIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(id = R.drawable.more),
            "",
            modifier = Modifier.size(utils.icon.dp),
            tint = Color.White
        )
    }
}
