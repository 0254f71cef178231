package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable

/**
 * Draws nothing; it fills a composable slot with empty content.
 */
internal val `homeLambda1`: @Composable () -> Unit = {
}
