package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

// State shared between the reader and the screens around it (one instance for the whole app).

/** The current 0-based chapter. */
val chapernum: MutableState<Int> = mutableStateOf(0)

// ---- text to speech: the highlighted verse text, the spoken verse, pause, rate and pitch
val text: MutableState<AnnotatedString> = mutableStateOf(AnnotatedString(""))
val tts_index: MutableState<Int> = mutableStateOf(0)
val pause: MutableState<Boolean> = mutableStateOf(false)
val range: MutableState<String> = mutableStateOf("1.0")
val pitch: MutableState<String> = mutableStateOf("1.0")
val startsample: MutableState<Int> = mutableStateOf(0)
var start_for_text_sentences = 0
