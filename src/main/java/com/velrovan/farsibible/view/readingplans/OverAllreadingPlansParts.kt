/*
 * Back-arrow and spacing lambdas for the reading plans overview list, kept as object fields so
 * screens pass them as composable slots instead of redefining them. The gaps take a LazyItemScope
 * receiver, so they can only be called inside lazy list item content.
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

object OverAllreadingPlansParts {

    /**
     * The size comes from the shared utils.iconfortopbar value, so changing that value resizes
     * this arrow.
     */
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
     * An empty Spacer padded 15.dp per side takes 30 dp each way. topGap and bottomGap are
     * separate fields, so either can change alone.
     */
    internal val topGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(15.dp))
    }

    internal val bottomGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(15.dp))
    }

    /**
     * 6.dp per side gives a 12 dp blank.
     */
    internal val planGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(6.dp))
    }
}
