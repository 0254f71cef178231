/*
 * Holds the app's colours: six light card backgrounds, and a light Material colour set that
 * BibleZTheme applies to every composable inside it.
 */
package com.velrovan.farsibible.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Background colours of the My Library cards, one per kind of entry.
val libraryCardBlue = Color(0xFFE3F2FD)
val libraryCardOrange = Color(0xFFFFF3E0)
val libraryCardGreen = Color(0xFFE8F5E9)
val libraryCardPink = Color(0xFFFCE4EC)
val libraryCardPurple = Color(0xFFEDE7F6)
val libraryCardYellow = Color(0xFFFFFDE7)

/**
 * Only primary, primaryVariant and secondary are set; every other colour keeps its lightColors
 * default.
 */
private val BibleColors = lightColors(primary = Color(0xFF3E54AF), primaryVariant = Color(0xFF043153), secondary = Color(0xFF009000))

@Composable
fun BibleZTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = BibleColors, content = content)
}
