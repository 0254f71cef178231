/*
 * Builds the verse picture editor: a full-screen pager of the chapter's verses over a row of
 * background thumbnails, plus a preview popup whose verse image is wrapped in a screenshot
 * modifier. The chosen background lives in vm.background and the visible verse in the shared
 * sharebottomSheetPagerState. The pages, the thumbnail border and the preview therefore all follow
 * the same two values. Save hands the local hide, hider, alertr, adsLoader and alertpopup holders
 * to SaveVerseImageAction, which sets them while it checks permission and captures. The global
 * snacViewer flag then drives the saved snackbar.
 */
package com.velrovan.farsibible.view.verseeditor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.view.DismissText
import com.velrovan.farsibible.view.EditImageViewModel
import com.velrovan.farsibible.view.rememberScreenshotState
import com.velrovan.farsibible.view.screenshot
import com.velrovan.farsibible.view.sharebottomSheetPagerState
import com.velrovan.farsibible.view.sharebottomimages
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.delay

/** One verse drawn on the chosen background: the picture that the editor saves or shares. */
@Composable
private fun VerseImage(verse: verse, background: Int, modifier: Modifier) = Box(modifier.fillMaxWidth().height(utils.heightforimage.dp)) {
    // ContentScale.Crop fills the fixed-height box whatever the background's aspect ratio, cutting
    // off what overflows.
    Image(painterResource(utils.verseBackground[background]), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    // White text is drawn on every background. The 24 dp padding keeps it off the image's edges.
    Text(verse.content, Modifier.align(Alignment.Center).padding(24.dp), color = Color.White, textAlign = TextAlign.Center,
        fontFamily = FontFamily(Font(R.font.regular)), fontSize = getNonScaledSp(utils.textcontent))
}

/**
 * The theme-5 verse image editor, open while sharebottomimages: the chapter's verses as pages (sharebottomSheetPagerState, at
 * the verse tapped), each on the background chosen below, and the preview popup (alertpopup) with Save and the Share menu.
 * While the preview is captured for a save its buttons are hidden (hide) and the store badge shows (hider).
 * Like a bottom sheet it stays composed while closed, an empty pager of one dp, out of the semantics tree, so that sharebottomSheetPagerState
 * can be scrolled to a verse before it opens.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Imageeditingpage(mainActivity: MainActivity, verses: List<verse>, vm: EditImageViewModel) {
    // alertpopup controls the preview overlay. The save path also receives it and flips it after a
    // successful save.
    val alertpopup = remember { mutableStateOf(false) }
    val expand = remember { mutableStateOf(false) }
    // hide starts true, so the preview buttons show until a save tap clears it.
    // SaveVerseImageAction sets it back 3000 ms after the tap.
    val hide = remember { mutableStateOf(true) }
    // hider starts false and is true only between a granted save tap and that 3000 ms restore.
    val hider = remember { mutableStateOf(false) }
    // alertr opens the permission rationale card. SaveVerseImageAction sets it when Android
    // reports that a rationale should be shown, and the card's button clears it.
    val alertr = remember { mutableStateOf(false) }
    val adsLoader = remember { mutableStateOf(false) }
    val textsharehandle = remember { mutableStateOf(true) }
    val buttonclick = remember { mutableStateOf(true) }
    // This state ties the screenshot modifier on the preview box to the capture calls made by the
    // save and share actions.
    val screenshotState = rememberScreenshotState()
    // Coroutines that the save and share actions launch in this scope are cancelled when the
    // editor leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on snacViewer, so the effect restarts each time the flag changes. When the flag turns
    // true, the snackbar stays 2000 ms before ToggleSnacViewer is called.
    LaunchedEffect(snacViewer) { if (snacViewer) { delay(2000); ToggleSnacViewer() } }
    val open = sharebottomimages.value
    // Uses the same count and state as the open pager, so a page chosen while the editor is closed
    // is already the current page when it opens.
    if (!open) HorizontalPager(count = verses.size, state = sharebottomSheetPagerState, modifier = Modifier.size(1.dp).clearAndSetSemantics { }) { }
    else Box(Modifier.fillMaxSize().background(Color.Black)) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Closing only clears sharebottomimages. The remembered flags such as alertpopup
                // keep their values, because this composable stays composed while closed.
                IconButton(onClick = { sharebottomimages.value = false }) { Icon(Icons.Default.Close, "close", tint = Color.White) }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { alertpopup.value = true }) { Text(stringResource(R.string.preview), color = Color.White) }
            }
            // Every page draws its verse on the one shared background, so picking a thumbnail
            // changes all pages at once.
            HorizontalPager(count = verses.size, state = sharebottomSheetPagerState, modifier = Modifier.weight(1f)) { page ->
                VerseImage(verses[page], vm.background.value, Modifier.padding(16.dp))
            }
            LazyRow(Modifier.padding(8.dp)) {
                // The thumbnail index is the value stored in vm.background, which VerseImage uses
                // to index utils.verseBackground. The selected thumbnail gets a white 2 dp border.
                items(utils.verseBackground.size) { i ->
                    Image(painterResource(utils.verseBackground[i]), null, Modifier.padding(4.dp).size(56.dp)
                        .border(2.dp, if (vm.background.value == i) Color.White else Color.Transparent).clickable { vm.background.value = i },
                        contentScale = ContentScale.Crop)
                }
            }
        }
        // getOrNull means an empty verse list, or a current page past the list's end, does not
        // throw; the preview is simply not shown.
        val current = verses.getOrNull(sharebottomSheetPagerState.currentPage)
        if (alertpopup.value && current != null) Box(Modifier.fillMaxSize().background(Color(0xAA000000)).clickable(onClick = AlertpopupNoop)) {
            Card(Modifier.align(Alignment.Center).padding(16.dp)) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The screenshot modifier limits capture to this box: the verse picture, plus
                    // the badge while hider is true.
                    Box(Modifier.screenshot(screenshotState)) {
                        VerseImage(current, vm.background.value, Modifier)
                        // Drawn bottom-left at 70% opacity, and only during a save, while hider is
                        // true.
                        if (hider.value) Image(painterResource(R.drawable.playstoreicon), "", Modifier.align(Alignment.BottomStart).padding(10.dp).size(40.dp), alpha = 0.7f)
                    }
                    if (hide.value) Row(Modifier.padding(8.dp)) {
                        // A new SaveVerseImageAction is built on each recomposition with the
                        // current holders. It checks the media or storage permission that fits the
                        // API level before it captures.
                        Button(onClick = SaveVerseImageAction(hide, mainActivity, alertr, hider, scope, screenshotState, adsLoader, alertpopup)) {
                            Text(stringResource(R.string.save))
                        }
                        Box(Modifier.padding(start = 8.dp)) {
                            Button(onClick = { expand.value = true }) { Text(stringResource(R.string.label_share)) }
                            DropdownMenu(expand.value, onDismissRequest = CollapseMenu(expand)) {
                                // The current page is passed as a string, together with the full
                                // verse list.
                                AlertpopupShareMenuContent(textsharehandle, buttonclick, sharebottomSheetPagerState.currentPage.toString(), verses,
                                    alertpopup, expand, scope, screenshotState)(this)
                            }
                        }
                        IconButton(onClick = { alertpopup.value = false }) { Icon(Icons.Default.Close, "close") }
                    }
                }
            }
        }
        // Drawn after the preview, so the rationale card sits above it when both are shown.
        if (alertr.value) Card(Modifier.align(Alignment.Center).padding(16.dp)) {
            Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.storage_permission_rationale), textAlign = TextAlign.Center)
                Button(onClick = { alertr.value = false }, Modifier.padding(top = 8.dp)) { with(DismissText) { invoke() } }
            }
        }
        // Shown while snacViewer is true; the effect above limits this to about 2000 ms while the
        // editor is composed.
        if (snacViewer) Snackbar(Modifier.align(Alignment.BottomCenter).padding(8.dp)) { Text(stringResource(R.string.saved)) }
    }
}
