/*
 * Renders the change-book label as white Text from the activity's string resources; the composable
 * invoke takes a RowScope, so an instance can be called like row content.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

private class ChangeBookButtonContent(
    val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = mainActivity.resources.getString(R.string.changebook),
            color = Color.White)
    }
}
