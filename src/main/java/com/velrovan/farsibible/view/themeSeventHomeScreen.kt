/*
 * Holds icon slots as composable lambdas, so a caller can pass one wherever a `@Composable () ->
 * Unit` content slot is expected, and each call draws a single Icon. Each slot fixes its image and
 * tint, and most of them also fix a 30 dp size.
 */
package com.velrovan.farsibible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.R

/**
 * With no size modifier, Icon takes its size from the painter, and a null contentDescription
 * leaves the icon out of accessibility.
 */
internal val menuIcon: @Composable () -> Unit =
    {
        Icon(painter = painterResource(R.drawable.ic_baseline_dehaze_24),
            contentDescription = null,
            tint = Color.White
        )
    }

internal val imageIcon: @Composable () -> Unit =
    {
        Icon(painter = painterResource(
            id = R.drawable.ic_baseline_image_24,
        ), contentDescription = "",
            tint = Color.White)
    }


/**
 * Like imageIcon, this slot has no size modifier, so its drawable sets the size, and it is tinted
 * white.
 */
internal val settingsIcon: @Composable () -> Unit =
    {
        Icon(painter = painterResource(
            id = R.drawable.setting,
        ), contentDescription = "",
            tint = Color.White)
    }

/**
 * This is the only slot here drawn from the Material vector set instead of a drawable resource.
 */
internal val homeIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = null, modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }

/**
 * Unlike the other slots, it is tinted with a fixed colour parsed from a hex string each time it
 * composes, so it does not follow the white tint.
 */
internal val readIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.read),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = Color(AndroidColor.parseColor("#233E86"))
        )
    }
/**
 * Search, play and profile share home's 30 dp size and white tint, and differ only in their
 * drawable.
 */
internal val searchIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.search),
            contentDescription = null, modifier = Modifier.size(30.dp),

            tint = Color.White
        )
    }


internal val playIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.play),
            contentDescription = null, modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }

internal val profileIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.ic_profile),
            contentDescription = null, modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }

// Content slot that draws nothing.
internal val emptyContent: @Composable () -> Unit =
    {

    }
