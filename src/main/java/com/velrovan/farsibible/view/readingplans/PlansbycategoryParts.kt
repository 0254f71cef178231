/*
 * Back arrow and top spacer for the plans-by-category screen. The code matches the overview
 * screen's pieces value for value, but it is held separately, so either screen can change without
 * touching the other.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.view.utils

object PlansbycategoryParts {

    internal val backArrow: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "",
            modifier = Modifier
                .size(utils.iconfortopbar.dp),
            tint = Color.White
        )
    }

    /**
     * Padding 15.dp on every side of the contentless Spacer makes a 30 dp square gap.
     */
    internal val topGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(15.dp))
    }
}
