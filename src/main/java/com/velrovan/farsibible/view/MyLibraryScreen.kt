/*
 * Builds the My Library screen: bookmarks, highlights and notes read from activity-scoped view
 * models and shown in three tabs. Tapping a card stores its verse position in the mylibrary_*
 * globals and then raises libraryBottomSheet. showBottomSheet is drawn over the list and reads
 * those globals, and its Read button goes through openInReader. Tapping a bin stores the position
 * the same way and then sets commonpopupvariable to the current tab's alert. While that alert is
 * open, the screen composes the delete dialogs. Their bodies share DeleteConfirm, which runs the
 * delete before closing the popup. The position must always be written before the flag or alert
 * that reads it.
 */
package com.velrovan.farsibible.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel

/** The list My Library shows: 0 bookmarks, 1 highlights, 2 notes. */
val libraryTab = mutableStateOf(0)

/** Whether showBottomSheet shows the item at mylibrary_booknum, mylibrary_chapternum and mylibrary_versenum. */
val libraryBottomSheet = mutableStateOf(false)

/**
 * A common row shape for all three tabs. color is set only for highlights, where it draws a colour
 * dot.
 */
private class LibraryItem(val booknum: Int, val chapternum: Int, val versenum: Int, val text: String, val color: String?)

/** Opens the reader at a verse: it is the start card of VerseListItem there (utils.libearyChapterNo, startIndex). */
fun openInReader(navController: NavController, title: String, booknum: Int, chapternum: Int, versenum: Int) {
    // The book and chapter are written to the shared reader state before navigating.
    utils.booknum.value = booknum
    chapernum.value = chapternum
    utils.libearyChapterNo = chapternum
    // The route is home/booknum/chapternum/title/versenum. Uri.encode keeps a title with spaces or
    // a slash in one path segment, for example "1 Kings" becomes "1%20Kings".
    navController.navigate(Screen.home.route + "/$booknum/$chapternum/${Uri.encode(title)}/$versenum")
}

/** Bookmarks, highlights and notes, one tab each; an item opens showBottomSheet, its bin the confirmation to delete it. */
@Composable
fun newMyLibararyScreen(mainActivity: MainActivity, navController: NavHostController) {
    // These are the activity's single instances of each view model, the same ones the dialogs and
    // the bottom sheet use.
    val provider = ViewModelProvider(mainActivity)
    val bookmarkObj = provider[Bookmark_viewModel::class.java]
    val colorSaver = provider[verseColorSaver_viewModel::class.java]
    val noter = provider[Note_viewModel::class.java]
    val verModel = provider[verse_viewModel::class.java]
    val vm = provider[BibleViewModel::class.java]
    // The font preference must already be set, because the !! throws a NullPointerException when
    // it is missing.
    val fonterFamily = fontFor(utils.sharedHelper.getString(mainActivity, utils.fontis)!!)
    // Read here, so the lists below are read again when a confirmation dialog closes.
    val alert = commonpopupvariable.value
    // The bar is black in dark mode or when no theme is stored. Otherwise it uses the theme hex,
    // which parseColor rejects if it is malformed.
    val bar = Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value))
    // The list is rebuilt from the tab on each recomposition. Highlights look up their verse text
    // and show "" when the lookup returns null. Notes show the note body instead of the verse.
    val items = when (libraryTab.value) {
        0 -> bookmarkObj.allData_Listdata.map { LibraryItem(it.booknum, it.chapternum, it.versenum, it.content, null) }
        1 -> colorSaver.allDatas.map { LibraryItem(it.booknum, it.chapternum, it.versenum, verModel.getverse(it.booknum, it.chapternum, it.versenum) ?: "", it.verseColor) }
        else -> noter.noteLiveData_list.map { LibraryItem(it.booknum, it.chapternum, it.versenum, it.note, null) }
    }
    // A Box, so that the bottom sheet added last is stacked over the whole column.
    Box(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().background(bar), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.popBackStack() }) { BackArrowIcon() }
                Text(stringResource(R.string.mylibrary), color = Color.White, fontFamily = fonterFamily)
            }
            // Each tab's index in this list equals its libraryTab code: 0 for bookmarks, 1 for
            // highlights, 2 for notes.
            TabRow(libraryTab.value, backgroundColor = bar, contentColor = Color.White) {
                listOf(R.string.bookmarks, R.string.highlights, R.string.notes).forEachIndexed { i, t ->
                    Tab(libraryTab.value == i, onClick = { libraryTab.value = i }, text = { Text(stringResource(t)) })
                }
            }
            LazyColumn(Modifier.weight(1f)) {
                // Card colours cycle by index. With four colours, the item at index 5 takes colour
                // 5 % 4 = 1.
                itemsIndexed(items) { i, item ->
                    Card(Modifier.fillMaxWidth().padding(8.dp).clickable {
                        // The position is set before the flag, because showBottomSheet reads these
                        // globals as soon as it recomposes.
                        mylibrary_booknum = item.booknum; mylibrary_chapternum = item.chapternum; mylibrary_versenum = item.versenum
                        libraryBottomSheet.value = true
                    }, backgroundColor = LibararyBackGroundColorList[i % LibararyBackGroundColorList.size]) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The bookmark icon appears only on the bookmarks tab.
                            if (libraryTab.value == 0) MyLibraryScreenParts.bookmarkIcon()
                            // The dot appears only when a colour exists, which is only on the
                            // highlights tab.
                            item.color?.let { Box(Modifier.size(20.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(it)))) }
                            Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                                Text(vm.reference(item.booknum, item.chapternum, item.versenum), fontWeight = FontWeight.Bold, fontFamily = fonterFamily, color = Color.Black)
                                Text(item.text, fontFamily = fonterFamily, maxLines = 3, color = Color.Black)
                            }
                            // The bin records this item's position, then picks the alert by tab
                            // index from the same 0, 1, 2 order as the tabs.
                            IconButton(onClick = {
                                mylibrary_booknum = item.booknum; mylibrary_chapternum = item.chapternum; mylibrary_versenum = item.versenum
                                commonpopupvariable.value = listOf(utils.bookmarkDeleteAlert, utils.highLighAlert, utils.noteAlertPopup)[libraryTab.value]
                            }, content = MyLibraryScreenParts.deleteIcon)
                        }
                    }
                }
            }
        }
        // Drawn last in the Box, so it lies over the list. It draws nothing while
        // libraryBottomSheet is false.
        MyLibraryScreenParts.bottomSheet()
    }
    // The dialogs are composed only while an alert is open. All three receive the position the bin
    // last stored.
    if (alert != utils.closeCommonPopup) {
        deleteBookmark(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum, mainActivity, fonterFamily, bookmarkObj)
        // The highlight delete is a lambda, so it reads the globals when Delete is tapped rather
        // than when the dialog is composed.
        deleteHighter(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum, mainActivity, fonterFamily, colorSaver, colorSaver.allDatas) {
            colorSaver.deleteColor(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum)
        }
        deleteNote(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum, mainActivity, fonterFamily, noter)
    }
}

/** The library item at mylibrary_booknum, mylibrary_chapternum and mylibrary_versenum: its verse and note, Read opens it in the reader. */
@Composable
fun showBottomSheet() {
    // Nothing is composed while the sheet is closed.
    if (!libraryBottomSheet.value) return
    // This assumes the composition's context is MainActivity. Any other context makes the cast
    // throw a ClassCastException.
    val mainActivity = LocalContext.current as MainActivity
    val provider = ViewModelProvider(mainActivity)
    val title = provider[BibleViewModel::class.java].getBookname(mylibrary_booknum)
    val note = provider[Note_viewModel::class.java].getNote(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum)
    // A translucent black scrim (alpha 0x66) fills the screen and holds the card at the bottom.
    // Tapping the scrim closes the sheet.
    Box(Modifier.fillMaxSize().background(Color(0x66000000)).clickable { libraryBottomSheet.value = false }, contentAlignment = Alignment.BottomCenter) {
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp), elevation = 16.dp) {
            Column(Modifier.padding(16.dp)) {
                // Stored chapter and verse numbers are zero-based, so they are shown plus one.
                // Chapter 0, verse 4 reads "title 1 : 5".
                Text("$title ${mylibrary_chapternum + 1} : ${mylibrary_versenum + 1}", fontWeight = FontWeight.Bold)
                Text(provider[verse_viewModel::class.java].getverse(mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum) ?: "")
                // The note line appears only when the verse has a note.
                note?.let { Text(it, Modifier.padding(top = 8.dp)) }
                Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The sheet is closed before navigating, so it is not still open when the
                    // library is shown again.
                    Button(onClick = {
                        libraryBottomSheet.value = false
                        openInReader(utils.getNavControllerrs(), title, mylibrary_booknum, mylibrary_chapternum, mylibrary_versenum)
                    }) { Text(stringResource(R.string.read)) }
                    Button(onClick = { libraryBottomSheet.value = false }, content = MyLibraryScreenParts.okLabel)
                }
            }
        }
    }
}

/**
 * The shared body of the three delete dialogs: a question at the top and Cancel and Delete buttons
 * at the bottom.
 */
@Composable
private fun DeleteConfirm(fonterFamily: FontFamily, buttonColor: Int, question: Int, onDelete: () -> Unit) {
    // SpaceBetween pushes the question to the top and the buttons to the bottom of the popup.
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.SpaceBetween) {
        // buttonColor is treated as a packed ARGB Int.
        Text(stringResource(question), color = Color(buttonColor), fontFamily = fonterFamily, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = CloseCommonPopupAction, content = MyLibraryScreenParts.cancelLabel)
            // The delete runs before the popup closes. Closing it resets commonpopupvariable,
            // which recomposes the screen and rebuilds the list without the removed item.
            TextButton(onClick = { onDelete(); CloseCommonPopupAction() }, content = MyLibraryScreenParts.deleteLabel)
        }
    }
}

/** The body of the bookmark's delete confirmation: Cancel closes it, Delete removes the bookmark. */
@Composable
fun deleteBookmarkConfirm(mainActivity: MainActivity, fonterFamily: FontFamily, buttonColor: Int, bookmarkObj: Bookmark_viewModel, booknum: Int, chapternum: Int, versenum: Int) =
    DeleteConfirm(fonterFamily, buttonColor, R.string.delete_bookmark_question) { bookmarkObj.deleteBookmark(booknum, chapternum, versenum) }

/** The body of the highlight's delete confirmation; Delete runs onDeleteClick. */
@Composable
fun deleteHighterConfirm(mainActivity: MainActivity, fonterFamily: FontFamily, buttonColor: Int, onDeleteClick: () -> Unit) =
    DeleteConfirm(fonterFamily, buttonColor, R.string.delete_highlight_question, onDeleteClick)

/** The body of the note's delete confirmation. */
@Composable
fun deleteNoteConfirm(mainActivity: MainActivity, fonterFamily: FontFamily, buttonColor: Int, noter: Note_viewModel, booknum: Int, chapternum: Int, versenum: Int) =
    DeleteConfirm(fonterFamily, buttonColor, R.string.delete_note_question) { noter.deleteNote(booknum, chapternum, versenum) }
