package com.velrovan.farsibible.view.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.view.utils

/**
 * Same 100dp, 90%-white heart as in FavvideoplaydemoKt. A null contentDescription keeps it out of
 * accessibility announcements.
 */
private val `lambda-1`: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = null,
        modifier = Modifier.size(100.dp),
        tint = Color.White.copy(alpha = 0.9f)
    )
}

/**
 * Emits nothing, so any slot given this renders empty.
 */
internal val `lambda-2`: @Composable (() -> Unit) = {
}

/**
 * RowScope content, as a Button slot takes, for the report label. Size goes through
 * getNonScaledSp.
 */
internal val `lambda-3`: @Composable (RowScope.() -> Unit) = {
    Text(
        stringResource(R.string.label_report),
        fontSize = utils.default_fontSize.getNonScaledSp(),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * Cancel label styled exactly like `lambda-3`, so both actions match.
 */
internal val `lambda-4`: @Composable (RowScope.() -> Unit) = {
    Text(
        stringResource(R.string.label_cancel),
        fontSize = utils.default_fontSize.getNonScaledSp(),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}
