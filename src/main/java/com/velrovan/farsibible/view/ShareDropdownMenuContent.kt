/*
 * Builds the two items of a share dropdown menu, one sharing text and one sharing an image. The
 * text item passes the verse of the day, if there is one, together with a ShareAsTextClick made
 * from the caller's states, to shareAt. The image item disables itself, raises buttonHider and
 * closes the menu at once. It then waits, captures the app bar into bitmap, sets shareText and
 * shareBitmap, and sets customShare.targetState to true.
 */
package com.velrovan.farsibible.view

import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.ShareDropdownMenuContent(
    textsharehandle: MutableState<Boolean>,
    buttonclick: MutableState<Boolean>,
    verseviewmodels: verse_viewModel,
    BibleViewModels: BibleViewModel,
    coroutineScope: CoroutineScope,
    expanded: MutableState<Boolean>,
    mainActivity: MainActivity,
    buttonHider: MutableState<Boolean>,
    appBarScreenshotController: ScreenshotController,
    bitmap: MutableState<Bitmap?>
) {
    // If verseOfTheDay returns null, the ?.let skips shareAt, so the tap does nothing.
    DropdownMenuItem(
        // the verse of the day, with the reader's place given back after
        onClick = { verseOfTheDay(verseviewmodels.allVerses())?.let { shareAt(it, ShareAsTextClick(
            textsharehandle,
            verseviewmodels,
            BibleViewModels,
            coroutineScope,
            expanded
        )) } },
        enabled = textsharehandle.value,
        content = { with(ShareAsTextLabel(mainActivity)) { invoke() } }
    )
    // buttonclick is set to false at once, so this item stays disabled until something sets
    // buttonclick back to true.
    DropdownMenuItem(
        onClick = {
            buttonclick.value = false
            buttonHider.value = true
            coroutineScope.launch {
                // This runs in its own coroutine, alongside the delayed capture below rather than
                // before it.
                resetButtonClick(buttonHider, buttonclick)
            }
            coroutineScope.launch {
                // Give the UI time to hide the buttons before taking the screenshot
                delay(500L)
                sharebottomimages.value = false
                // getOrNull turns a failed capture into a null bitmap instead of an exception.
                bitmap.value = appBarScreenshotController.captureToBitmap().getOrNull()
                // the image alone, with no text of an earlier share
                shareText = ""
                shareBitmap = bitmap.value
                // This is set last, so the share starts only after the text and bitmap are in
                // place.
                customShare.targetState = true
            }
            expanded.value = false
        },
        enabled = buttonclick.value,
        content = { Text(
            text = mainActivity.resources.getString(R.string.share_as_image),
            fontFamily = FontFamily(Font(R.font.regular)),
            fontSize = getNonScaledSp(utils.default_fontSize)
        ) }
    )
}
