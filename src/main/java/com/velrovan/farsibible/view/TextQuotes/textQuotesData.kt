package com.velrovan.farsibible.view.TextQuotes

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrovan.farsibible.model.textquotesApiResponse

/** The text quotes last fetched for the quotes screen, and the one it shows (state-backed, so the screen follows both). */
var textresponseedit: textquotesApiResponse? by mutableStateOf(null)
var selectedIndex by mutableStateOf(0)
