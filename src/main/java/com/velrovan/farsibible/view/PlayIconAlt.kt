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
 * Called as PlayIconAlt(). It draws the play drawable at the utils.icon size, tinted white.
 */
object PlayIconAlt {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(id = R.drawable.play),
            "",
            modifier = Modifier.size(utils.icon.dp),
            tint = Color.White
        )
    }
}
