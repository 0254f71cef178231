/*
 * Holds ready-made composable lambdas for library screen slots: a bottom sheet, a grey delete
 * icon, a red bookmark icon and three text labels. Each is a stored value rather than a function,
 * so callers can pass it straight into a slot parameter such as icon or button content. The three
 * labels take a RowScope receiver to fit Row-scoped button content. The icons and the sheet take
 * no receiver.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.farsibible.R

/**
 * As an object, each lambda is created once and shared by every caller.
 */
object MyLibraryScreenParts {
    /**
     * Wraps showBottomSheet so it can be passed wherever a plain composable lambda is expected.
     */
    internal val bottomSheet: @Composable () -> Unit = {
        showBottomSheet()
    }

    /**
     * The grey tint 0xFF808080 matches cancelLabel's text colour, and the zero bottom padding adds
     * no space.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_baseline_delete_24),
            contentDescription = "",
            modifier = Modifier.padding(bottom = 0.dp),
            tint = Color(0xFF808080)
        )
    }

    /**
     * Needs a RowScope receiver, so only a Row-scoped slot can invoke it.
     */
    internal val okLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "ok",
            color = Color.White,
            fontSize = 16.sp
        )
    }

    /**
     * A null contentDescription gives the icon no spoken label.
     */
    internal val bookmarkIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.faved),
            contentDescription = null,
            tint = Color.Red
        )
    }

    /**
     * The 25.sp lineHeight exceeds the 14.sp font, adding vertical room; deleteLabel shares these
     * metrics.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = Color(0xFF808080),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 25.sp
        )
    }

    /**
     * This label has the same size, weight and line height as cancelLabel, with black text.
     */
    internal val deleteLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Delete",
            color = Color(0xFF000000),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 25.sp
        )
    }
}
