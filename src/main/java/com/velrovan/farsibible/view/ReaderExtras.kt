/*
 * Holds the reader's extra panels: text-to-speech control, a per-chapter commentary card, the
 * chapter video tile and the festival popup. startSpeech and stopSpeech share the tts_index, text
 * and pause states with the speech bar. startSpeech shows and speaks the verse at tts_index and
 * sets pause. stopSpeech halts the engine, clears pause and saves tts_index to preferences.
 * ChapterCommentary loads rows from the database, re-reads them once fetchChapterExtras calls
 * back, and hides itself for a chapter once closed.
 */
package com.velrovan.farsibible.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.model.chapterwiseVideo
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.texttospeech.texttospeechMainViewmodel
import com.velrovan.farsibible.view.video.videoList

/** The image of the festival shown (festivalImage); empty shows the offline image. */
var image: String? = null

/** The open chapter's video, if it has one (fetchChapterExtras). */
var chapterwiseVidoecontent: chapterwiseVideo? by mutableStateOf(null)

/** Reads the open chapter aloud from the verse at tts_index on, verse by verse. */
fun startSpeech(mainActivity: MainActivity, versevalue: List<verse>) {
    // An empty list speaks nothing and leaves pause as it was.
    if (versevalue.isEmpty()) return
    // A saved index out of range, such as 30 in a 20-verse chapter, restarts at verse 0 instead of
    // throwing.
    if (tts_index.value !in versevalue.indices) tts_index.value = 0
    text.value = AnnotatedString(versevalue[tts_index.value].content)
    // pause being true means speech is running, so the bar shows the pause button.
    pause.value = true
    ViewModelProvider(mainActivity)[texttospeechMainViewmodel::class.java].textToSpeech(mainActivity, versevalue[tts_index.value].content)
}

/** Stops reading aloud and keeps the place, which homeInit reads back. */
fun stopSpeech(mainActivity: MainActivity) {
    // With a null engine the stop is skipped, and only pause and the saved index change.
    ViewModelProvider(mainActivity)[texttospeechMainViewmodel::class.java].textToSpeech?.stop()
    pause.value = false
    utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, tts_index.value)
}

/** The reading-aloud bar: the verse being spoken with the spoken words highlighted, play or pause, speed and pitch. */
@Composable
fun ReaderSpeechBar(mainActivity: MainActivity, versevalue: List<verse>, statusbar: Int, open: MutableState<Boolean>) {
    // Choices draws a label and four fixed values. A tap writes that string into state, and the
    // value matching state by string equality is highlighted, so a state of "1" highlights none of
    // them.
    @Composable
    fun Choices(label: Int, state: MutableState<String>) = Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), color = Color.White)
        listOf("0.5", "1.0", "1.5", "2.0").forEach { v ->
            Text(v, color = if (state.value == v) Color.Black else Color.White, modifier = Modifier.padding(4.dp)
                .background(if (state.value == v) Color.White else Color.Transparent).clickable { state.value = v }.padding(4.dp))
        }
    }
    // The background colour comes from statusbar, an ARGB int passed to Color.
    Column(Modifier.fillMaxWidth().background(Color(statusbar)).padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            VerseIconSmall()
            Text(text.value, Modifier.weight(1f).padding(start = 8.dp), color = Color.White)
            // Close stops speech and saves the place before hiding the bar.
            IconButton(onClick = { stopSpeech(mainActivity); open.value = false }) { Icon(Icons.Default.Close, "close", tint = Color.White) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The toggle follows pause: pause stops speech and saves the place, and play starts
            // again from tts_index.
            if (pause.value) Button(onClick = { stopSpeech(mainActivity) }) { Text(stringResource(R.string.tts_pause)) }
            else IconButton(onClick = { startSpeech(mainActivity, versevalue) },
                Modifier.semantics { contentDescription = mainActivity.getString(R.string.tts_play) }) { PlayIcon() }
            Choices(R.string.tts_speed, range)
        }
        Choices(R.string.tts_pitch, pitch)
    }
}

/** The open chapter's commentary (commentrybibleEntity), fetched into the database; none shows no panel. */
@Composable
fun ChapterCommentary(mainActivity: MainActivity, modifier: Modifier) {
    val book = utils.booknum.value
    val chapter = chapernum.value
    val dao = bibleDatabase.getInstance(mainActivity.application).commentryDao()
    // Rows are read synchronously during composition and kept per book and chapter. The remember
    // keys reset them when either value changes.
    val rows = remember(book, chapter) { mutableStateOf(dao.ofChapter(book, chapter)) }
    // closed stays closed for that chapter, also after leaving the reader or a restart
    val closedKey = "commentaryClosed_${book}_$chapter"
    // The flag is read once per book and chapter. For book 3, chapter 12, the key is
    // commentaryClosed_3_12.
    val closed = remember(book, chapter) { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, closedKey)) }
    // The fetch runs once per book and chapter. Its callback re-reads the database so that fetched
    // rows appear.
    LaunchedEffect(book, chapter) { fetchChapterExtras(mainActivity, book, chapter) { rows.value = dao.ofChapter(book, chapter) } }
    // This returns before the Card, so having no rows or a closed flag draws nothing, while the
    // effect above still runs.
    if (rows.value.isEmpty() || closed.value) return
    Card(modifier.fillMaxWidth().padding(8.dp), elevation = 8.dp) {
        Column(Modifier.padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.commentary), Modifier.weight(1f), fontWeight = FontWeight.Bold)
                IconButton(onClick = { closed.value = true; utils.sharedHelper.putBoolean(mainActivity, closedKey, true) }, Modifier.semantics { contentDescription = mainActivity.getString(R.string.label_Close) }) {
                    CloseCommentryImage()
                }
            }
            Column(Modifier.heightIn(max = 180.dp).verticalScroll(rememberScrollState())) {
                // versenum is shown plus one, so a stored 0 prints as 1.
                rows.value.forEach { Text("${it.versenum + 1}. ${it.verse_details}", Modifier.padding(vertical = 4.dp)) }
            }
        }
    }
}

/** The open chapter's video: its thumbnail and play icon open it in the video player. */
@Composable
fun ChapterVideo(navController: NavController) {
    // A chapter with no video draws nothing.
    val video = chapterwiseVidoecontent ?: return
    Box(Modifier.fillMaxWidth().height(200.dp).padding(8.dp).semantics { contentDescription = video.video_title }.clickable {
        // the player plays videoList[index]
        videoList.clear(); videoList.add(favouriteVideo(video.video_id, video.video_url, video.video_title, video.video_thumbimage, video.category_name))
        // The route carries index 0 and the encoded id and category. Index 0 is the single entry
        // just placed in videoList.
        navController.navigate(Screen.videoplay.route + "/0/" + Uri.encode(video.video_id) + "/" + Uri.encode(video.category_name))
    }, contentAlignment = Alignment.Center) {
        ChapterwiseVideoComposables.videoThumbnail()
        ChapterwiseVideoComposables.videoPlayIcon()
    }
}

/** Today's festival (homeInit found it): its popup image, title and text; closing marks it shown. */
@Composable
fun TodayFestivalPopup(mainActivity: MainActivity, festival: newFestivalStorageClass, isopenobject: MutableState<Boolean>) {
    // close marks the popup shown in the database before hiding it, so both a dismiss and the
    // button record it.
    fun close() {
        bibleDatabase.getInstance(mainActivity.application).festivalDao().popupShowed(festival.id)
        isopenobject.value = false
    }
    Dialog(onDismissRequest = { close() }) {
        Card {
            Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Writing the shared image during composition, just before festivalImage, lets
                // that composable draw this festival's picture.
                image = festival.popup_image
                Box(Modifier.fillMaxWidth().height(160.dp)) { festivalImage() }
                Text(festival.popup_title, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
                Text(festival.popup_content)
                // The verse text is optional, and an empty string shows nothing.
                if (festival.verse_content.isNotEmpty()) Text(festival.verse_content, Modifier.padding(top = 8.dp))
                Button(onClick = { close() }, content = closeLabel)
            }
        }
    }
}
