/*
 * The verse action popup and the note dialog of the reader. Each action gets its verses from
 * chosenVerses at tap time: every selected verse in verse order during a multi-selection,
 * otherwise the one verse at verseIndex. Most actions then call closeVersePopup, which resets the
 * shared state of home.kt (popUp_state, textClickChecker, mutipleverseSelecte and
 * mutipleSelectedVerses), so the next popup starts with no selection. AddNotePopup edits the note
 * of the current book, chapter and verseIndex in local state and writes it through Note_viewModel
 * only when Save is tapped.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.versecompare.openVerseCompare
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel

/** Closes the verse popup and ends a multi-selection. */
fun closeVersePopup() {
    // HomePopupToggle is called only while popUp_state is non-zero, so calling closeVersePopup on
    // an already closed popup does not call it again.
    if (popUp_state.value != 0) HomePopupToggle()
    // -1 is never a list index, so after this no row passes the textClickChecker test of the
    // selected-verse card.
    textClickChecker.value = -1
    mutipleverseSelecte.value = false
    mutipleSelectedVerses.clear()
}

/** The verses the popup acts on: the multi-selection, else the verse it was opened on. */
fun chosenVerses(verseIndex: MutableState<Int>, verseContent: MutableState<String>): List<verse> =
    if (mutipleverseSelecte.value && mutipleSelectedVerses.isNotEmpty()) mutipleSelectedVerses.sortedBy { it.verse_num }
    else listOf(verse(0, utils.booknum.value, chapernum.value, verseIndex.value, verseContent.value))

/** Each verse's text with its reference, as ShareAsTextClick writes one: "text \n Book chapter : verse". */
fun versesAsText(verses: List<verse>, vm: BibleViewModel): String =
    verses.joinToString("\n\n") { "${it.content} \n ${vm.reference(it.book_num, it.chapter_num, it.verse_num)}" }

/**
 * The verse actions, open while popUp_state is non-zero: a highlight colour from utils.color_popup or
 * none, bookmark, note, select more verses, copy, share as text through the customShare overlay, close.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VersePopup(mainActivity: MainActivity, versevalue: List<verse>, verseIndex: MutableState<Int>, verseContent: MutableState<String>, modifier: Modifier) {
    // ViewModelProvider is given the activity, so these are the same activity-scoped instances the
    // verse rows use, and writes here are seen there.
    val provider = ViewModelProvider(mainActivity)
    val bookmarkObj = provider[Bookmark_viewModel::class.java]
    val colorSaver = provider[verseColorSaver_viewModel::class.java]
    val vm = provider[BibleViewModel::class.java]
    val clipboard = LocalClipboardManager.current
    // A lambda rather than a value, so the verse set is worked out when a button is tapped, after
    // any change to the selection, not when the popup composed.
    val chosen = { chosenVerses(verseIndex, verseContent) }
    Card(modifier.fillMaxWidth().padding(8.dp), elevation = 16.dp) {
        Column(Modifier.padding(8.dp)) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each colour string in utils.color_popup gets one 32 dp circle. The same string
                // is parsed with parseColor, which throws on a string it cannot read, used as the
                // circle's content description, and stored as the verse colour.
                utils.color_popup.forEach { c ->
                    Box(Modifier.size(32.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(c))).semantics { contentDescription = c }
                        .clickable {
                            // Every chosen verse is coloured, keyed by book, chapter and verse
                            // number, before the popup and any selection are closed.
                            chosen().forEach { colorSaver.saveColor(it.book_num, it.chapter_num, it.verse_num, c) }
                            closeVersePopup()
                        }, contentAlignment = Alignment.Center) { if (ticksetter.value == c) CheckIcon() }
                }
                // Removes the stored colour of every chosen verse, then closes in the same way as
                // picking a colour.
                TextButton(onClick = {
                    chosen().forEach { colorSaver.deleteColor(it.book_num, it.chapter_num, it.verse_num) }
                    closeVersePopup()
                }) { Text(stringResource(R.string.clear_color)) }
            }
            FlowRow {
                // The add or remove choice is read once from bookmark_button before the loop, so
                // all chosen verses get the same action. For example, with bookmark_button false
                // every verse is inserted with its content, and the flag turns true, so the label
                // then reads remove_bookmark.
                TextButton(onClick = {
                    val add = !bookmark_button.value
                    chosen().forEach {
                        if (add) bookmarkObj.insertBookmark(it.book_num, it.chapter_num, it.verse_num, it.content)
                        else bookmarkObj.deleteBookmark(it.book_num, it.chapter_num, it.verse_num)
                    }
                    bookmark_button.value = add
                    closeVersePopup()
                }) { Text(stringResource(if (bookmark_button.value) R.string.remove_bookmark else R.string.bookmark)) }
                // Note, select and compare act on one verse, so they are shown only outside a
                // multi-selection.
                if (!mutipleverseSelecte.value) {
                    // AddNoteAction is built with textClickChecker before closeVersePopup resets
                    // it to -1; calling closeVersePopup first would pass -1.
                    TextButton(onClick = {
                        AddNoteAction(versevalue, textClickChecker.value, verseIndex)()
                        closeVersePopup()
                    }) { Text(stringResource(R.string.note)) }
                    // The mode flag is set before chosen() runs. While mutipleSelectedVerses is
                    // still empty, chosenVerses falls back to the verse the popup was opened on,
                    // which becomes the first selected verse. The popup is not closed, since home
                    // keeps it open throughout a multi-selection.
                    TextButton(onClick = {
                        mutipleverseSelecte.value = true
                        mutipleSelectedVerses.addAll(chosen())
                    }) { Text(stringResource(R.string.select_verses)) }
                    // verseIndex is read after closeVersePopup, which leaves verseIndex unchanged,
                    // so the compare screen opens on the tapped verse.
                    TextButton(onClick = { closeVersePopup(); openVerseCompare(utils.getNavControllerrs(), verseIndex.value) }) { Text(stringResource(R.string.compare_verse)) }
                }
                // All chosen verses are copied as one string, with a blank line between verses, in
                // the format versesAsText builds.
                TextButton(onClick = {
                    clipboard.setText(AnnotatedString(versesAsText(chosen(), vm)))
                    closeVersePopup()
                }) { Text(stringResource(R.string.copy)) }
                // shareText is set and shareBitmap cleared before the overlay is shown, so it
                // shares this text rather than an earlier image.
                TextButton(onClick = {
                    shareText = versesAsText(chosen(), vm)
                    shareBitmap = null
                    closeVersePopup()
                    customShare.targetState = true
                }) { Text(stringResource(R.string.label_share)) }
                // Closes the popup and ends any multi-selection without acting on a verse.
                IconButton(onClick = ::closeVersePopup) { Icon(Icons.Default.Close, stringResource(R.string.label_Close)) }
            }
        }
    }
}

/** The note of the verse at utils.booknum, chapernum and verseIndex: shown for editing, saved on Save. */
@Composable
fun AddNotePopup(mainActivity: MainActivity, verseIndex: MutableState<Int>, verseContent: MutableState<String>) {
    // Both lookups go through the activity's ViewModelProvider, as the popup's do.
    val noter = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
    val vm = ViewModelProvider(mainActivity)[BibleViewModel::class.java]
    // Book, chapter and verse are read once per composition. The same three values key the note
    // state and the Save call.
    val b = utils.booknum.value
    val c = chapernum.value
    val v = verseIndex.value
    // Keyed on b, c and v, so the field reloads when the verse changes. A verse with no note
    // starts with an empty field.
    val note = remember(b, c, v) { mutableStateOf(noter.getNote(b, c, v) ?: "") }
    // Dismissing, Close and Save all end with CloseCommonPopupAction. Save writes only a non-blank
    // note, trimmed; a blank field writes nothing.
    AlertDialog(onDismissRequest = CloseCommonPopupAction,
        title = { Text(vm.reference(b, c, v)) },
        text = {
            Column {
                // The verse text is shown above the field so the note can be written with the
                // verse in view.
                Text(verseContent.value)
                // Typing changes only the remembered state; nothing is stored until Save.
                TextField(note.value, { note.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(stringResource(R.string.note)) })
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (note.value.isNotBlank()) noter.insertNote(b, c, v, note.value.trim())
                CloseCommonPopupAction()
            }) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = CloseCommonPopupAction) { Text(stringResource(R.string.label_Close)) } })
}
