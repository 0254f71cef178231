/*
 * Shared Compose pieces for the completed-plans list: a back arrow and a top gap built from
 * separate classes, a tinted delete icon, and a bottom spacer. Each is created once with the
 * object and reused by every caller.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.R

object CompletedPlansParts {

    internal val backArrow = CompletedPlansBackArrow()

    internal val topGap = CompletedPlansTopGap()

    /**
     * Each recomposition parses the hex string into an Android color int and wraps it in a Compose
     * Color, which tints the 18 dp drawable.
     */
    internal val deleteIcon: @Composable () -> Unit =
        {
            Image(painter = painterResource(id = R.drawable.ic_baseline_delete_24),
                  contentDescription = "",
                  modifier = Modifier.size(18.dp),
                  contentScale = ContentScale.FillBounds,
                  colorFilter = ColorFilter.tint(
                      Color(android.graphics.Color.parseColor("#fc9797"))
                  )
            )
        }

    /**
     * Padding an empty Spacer sets its size, so 50.dp on each side gives a 100 by 100 dp blank.
     */
    internal val bottomGap: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(modifier = Modifier.padding(50.dp))
        }
}
