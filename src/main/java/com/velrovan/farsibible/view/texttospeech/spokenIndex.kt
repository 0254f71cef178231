/*
 * Holds the index of the last conversation line sent to speech.
 */
package com.velrovan.farsibible.view.texttospeech

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

var spokenIndex by mutableStateOf(-1)
