package com.velrovan.farsibible.view.texttospeech

/**
 * The view model replaces the whole instance through copy() so Compose sees each change.
 */
data class MainScreenState(
    val isButtonEnabled: Boolean = true, // Buttons enabled/disabled
    val text: String = "", // input text
    var textToBeTranslated:  String ="",
    var speechTranslated:  String ="",

    val translatedText: String = "" // translated text
)
