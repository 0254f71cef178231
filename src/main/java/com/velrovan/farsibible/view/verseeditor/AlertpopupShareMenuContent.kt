package com.velrovan.farsibible.view.verseeditor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope

// Share items shown inside the alert popup's dropdown menu
internal class AlertpopupShareMenuContent(
    private val textsharehandle: MutableState<Boolean>,
    private val buttonclick: MutableState<Boolean>,
    private val indexText: String?,
    private val verses: List<verse>,
    private val alertpopup: MutableState<Boolean>,
    private val expand: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val screenshotState: ScreenshotState
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Reading each state here ties the item's enabled flag to it, so the item re-enables
        // when the delayed coroutine sets the flag back.
        val textShareEnabled = textsharehandle.value
        // Handlers are rebuilt on every composition and take the current indexText and verses.
        val shareTextClick = ShareVerseText(indexText, verses, textsharehandle, alertpopup, expand, scope)
        DropdownMenuItem(onClick = shareTextClick,
        enabled = textShareEnabled, content = { Text(text = "Share Text") })

        val imageShareEnabled = buttonclick.value
        val shareImageClick = ShareMenuItemClick(buttonclick, scope, screenshotState, expand, alertpopup)
        DropdownMenuItem(onClick = shareImageClick, enabled = imageShareEnabled, content = { Text(text = "Share Image") })
    }
}
