/*
 * Stacks a coloured header over the home reader. The header shows the verse of the day with its
 * reference and a Share button, and the reader below takes the remaining height. The share state
 * created here is passed to ShareButtonClick, and the header's screenshot controller limits any
 * capture to the header column.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel

/**
 * The theme-6 home: an app bar holding the verse of the day, whose Share captures the bar (buttons hidden) and shares it
 * as an image (ShareButtonClick's theme-6 branch), above the reader.
 */
@Composable
fun themesixhomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Scoped to mainActivity, so these view models are the same instances the rest of the activity
    // uses.
    val provider = ViewModelProvider(mainActivity)
    // Computed once while this screen stays composed; a null result leaves the header without
    // verse text.
    val today = remember { verseOfTheDay(provider[verse_viewModel::class.java].allVerses()) }
    val buttonclick = remember { mutableStateOf(true) }
    // While true, the Share button is removed from the header, so a capture taken then does not
    // show it.
    val buttonHider = remember { mutableStateOf(false) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val expanded = remember { mutableStateOf(false) }
    // Attached to the header column below, so a capture covers only that column and not the
    // reader.
    val appBarScreenshotController = rememberScreenshotController()
    val coroutineScope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        // Dark mode or an empty theme uses "#043153"; otherwise theme.value must be a colour
        // string that parseColor accepts.
        Column(Modifier.fillMaxWidth().attachController(appBarScreenshotController)
            .background(Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#043153" else theme.value))).padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            if (today != null) {
                Text(today.content, color = Color.White, textAlign = TextAlign.Center)
                Text(provider[BibleViewModel::class.java].reference(today.book_num, today.chapter_num, today.verse_num), Modifier.padding(4.dp), color = Color.White)
            }
            // Disabled while buttonclick is false, which keeps a share already in progress from
            // being started again.
            if (!buttonHider.value) Button(onClick = ShareButtonClick(buttonclick, buttonHider, coroutineScope, appBarScreenshotController, bitmap, expanded),
                enabled = buttonclick.value) { with(ShareButtonLabel(mainActivity)) { invoke() } }
        }
        // weight(1f) gives the reader whatever height the header leaves.
        Box(Modifier.weight(1f)) { home(mainActivity, navController, "null", "null", "null", "null") }
    }
}
