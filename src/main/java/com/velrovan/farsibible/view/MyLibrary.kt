/*
 * Builds the library screen and three delete-confirmation dialogs, one each for bookmarks,
 * highlights and notes, and declares package-level mutable variables that any code in the module
 * can read or write. myLibrary wraps the library content in CustomShare, stacking the screen above
 * a banner area. Each dialog first works out a button colour from stored preferences. It then
 * shows an AlertDialog only while commonpopupvariable holds its own alert key, and hands that
 * colour and its data to a matching confirm composable.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.versecolorSaver
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.ui.theme.libraryCardPurple
import com.velrovan.farsibible.ui.theme.libraryCardPink
import com.velrovan.farsibible.ui.theme.libraryCardBlue
import com.velrovan.farsibible.ui.theme.libraryCardYellow
import com.velrovan.farsibible.ui.theme.libraryCardGreen
import com.velrovan.farsibible.ui.theme.libraryCardOrange
import com.velrovan.farsibible.view.utils.Companion.APPTHEME
import com.velrovan.farsibible.view.utils.Companion.APPTYPE
import com.velrovan.farsibible.view.utils.Companion.bookmarkDeleteAlert
import com.velrovan.farsibible.view.utils.Companion.dark
import com.velrovan.farsibible.view.utils.Companion.highLighAlert
import com.velrovan.farsibible.view.utils.Companion.noteAlertPopup
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.view.utils.Companion.theme
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel

var scrollhandler = 0
/**
 * The book, chapter and verse selections start at -1. The calendar date and year also start at -1,
 * while the month starts as an empty string.
 */
var mylibrary_booknum  = -1
var mylibrary_chapternum  = -1
var mylibrary_versenum  = -1
var calendar_note_date =-1;
var calendar_note_month =""
var calendar_note_year =-1;
/**
 * A mutable list shared at package level that starts empty; any caller that changes it changes it
 * for every reader.
 */
var TopAppbar_title_list = ArrayList<String>()
/**
 * Held as Compose state, so composables that read its value recompose when it is set.
 */
var network_status = mutableStateOf(false)
/**
 * A Long held as Compose state, starting at zero.
 */
var SongTotalTime = mutableStateOf(0L)
var previouspage = 0
var Nextpage=1
@Composable
fun myLibrary(mainActivity: MainActivity, navController: NavHostController) {
    CustomShare(
        shareBitmap,
        null,
        shareText,
        goback = {
            Column(modifier = Modifier
                .fillMaxSize(), content = {
                Column(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),) {
                    // The weight(1f) column takes all the height left after the banner Box below
                    // has been measured, so the library screen shrinks rather than overlapping the
                    // ad.
                    newMyLibararyScreen(mainActivity, navController)
                }
                Box(modifier = Modifier
                    .fillMaxWidth(),) {
                    // Banner ad is hidden while the share overlay is visible
                    if (!customShare.targetState)
                        ads_Controller().CollapsibleBannerAdView_My_Libarary(mainActivity, "SingleBanner")
                }
            })
        }
        ,mainActivity)


}


@Composable
fun deleteBookmark(booknum: Int,chapternum: Int,versenum: Int,mainActivity: MainActivity,fonterFamily: FontFamily,bookmarkObj: Bookmark_viewModel)
{
    // Dark mode wins and gives black; otherwise an empty stored theme falls back to defaults
    // chosen by APPTYPE and APPTHEME, else the stored string is parsed. For example, dark off,
    // empty theme, APPTYPE 1 and APPTHEME 5 give "#043153". The result is an Android ARGB Int, not
    // a Compose Color, and parseColor throws IllegalArgumentException if the stored theme string
    // is not a valid colour.
    var buttonColor = if (sharedHelper.getBoolean(mainActivity, dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor(
                if (APPTYPE == 1) {
                    if (APPTHEME == 5) "#043153" else "#3e54af"
                } else {
                    "#009000"
                }
            )
        } else {
            android.graphics.Color.parseColor(
                sharedHelper.getString(
                    mainActivity,
                    theme
                )
            )
        }
    }
    // Shown only while the shared popup state equals bookmarkDeleteAlert. The empty
    // onDismissRequest means back presses and outside taps do nothing, so the dialog stays until
    // commonpopupvariable changes.
    if (commonpopupvariable.value == bookmarkDeleteAlert)
    {

       AlertDialog(
            onDismissRequest = {},
            // Card contents
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(320.dp),
                    backgroundColor = Color.White
                )
                {
                    // The book, chapter and verse numbers go through with the view model so the
                    // confirm content acts on that one bookmark.
                    deleteBookmarkConfirm(mainActivity,fonterFamily,buttonColor,bookmarkObj,booknum,chapternum,versenum)
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }

}

@Composable
fun deleteHighter(booknum: Int,chapternum: Int,versenum: Int,mainActivity: MainActivity,fonterFamily: FontFamily,vercolorChanger: verseColorSaver_viewModel,LiveverseColor: List<versecolorSaver>,onDeleteClick: () -> Unit)
{
    // Same colour choice as in deleteBookmark: black in dark mode, then the type and theme
    // defaults, then the stored theme string.
    var buttonColor = if (sharedHelper.getBoolean(mainActivity, dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor(
                if (APPTYPE == 1) {
                    if (APPTHEME == 5) "#043153" else "#3e54af"
                } else {
                    "#009000"
                }
            )
        } else {
            android.graphics.Color.parseColor(
                sharedHelper.getString(
                    mainActivity,
                    theme
                )
            )
        }
    }
    // Shown only while the shared popup state equals highLighAlert, and like the other dialogs it
    // ignores dismiss requests.
    if (commonpopupvariable.value == highLighAlert){
        AlertDialog(
            onDismissRequest = {},
            // Card contents
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(320.dp),
                    backgroundColor = Color.White
                )
                {
                    // Only the colour, font and the caller's onDeleteClick are passed on, so what
                    // the delete does is decided by whoever calls deleteHighter.
                    deleteHighterConfirm(mainActivity,fonterFamily,buttonColor,onDeleteClick)
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }
}

@Composable
fun deleteNote(booknum: Int,chapternum: Int,versenum: Int,mainActivity: MainActivity,fonterFamily: FontFamily,noter: Note_viewModel)
{
    // Same colour choice as the other two dialogs, recomputed from preferences on each
    // composition.
    var buttonColor = if (sharedHelper.getBoolean(mainActivity, dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor(
                if (APPTYPE == 1) {
                    if (APPTHEME == 5) "#043153" else "#3e54af"
                } else {
                    "#009000"
                }
            )
        } else {
            android.graphics.Color.parseColor(
                sharedHelper.getString(
                    mainActivity,
                    theme
                )
            )
        }
    }
    // Shown only while the shared popup state equals noteAlertPopup. Because each dialog checks a
    // different key, at most one of the three can be open at a time.
    if (commonpopupvariable.value == noteAlertPopup) {
        AlertDialog(
            onDismissRequest = {},
            // Card contents
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(320.dp),
                    backgroundColor = Color.White
                )
                {
                    // The book, chapter and verse numbers go through with the note view model so
                    // the confirm content can target that verse's note.
                    deleteNoteConfirm(mainActivity,fonterFamily,buttonColor,noter,booknum,chapternum,versenum)
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }



}

/**
 * A fixed list of six library card background colours taken from the theme.
 */
var LibararyBackGroundColorList =
    listOf<Color>(
        libraryCardBlue,
        libraryCardOrange,
        libraryCardGreen,
        libraryCardPink,
        libraryCardPurple,
        libraryCardYellow,
    )
