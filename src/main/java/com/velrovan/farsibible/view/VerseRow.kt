/*
 * Draws one verse row for a chapter list: the verse text, an optional second-translation line
 * beneath it, and a pin icon when the verse has a note. Backgrounds are layered: the outer Column
 * tints verses that fall in the reading-plan selection on the plan description screen, and the
 * inner Box repeats that test but turns red first for bookmarked verses. Verse data is looked up
 * with the 0-based index, while selection checks compare the 1-based verse number index + 1
 * against versesvalue strings. Tapping the pin writes the verse number into verseIndex, which the
 * caller supplies and can observe.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel

/**
 * Callers must pass an index valid for versevalue. versesvalue is read either as two numeric
 * bounds (start, end) or as a list of verse numbers in string form; a non-numeric bound makes
 * toInt throw NumberFormatException.
 */
@Composable
fun VerseRow(
    darkmode: Boolean,
    versesvalue: List<String>,
    index: Int,
    listofverses: List<verse>,
    BookmarkObj: Bookmark_viewModel,
    versevalue: List<verse>,
    Noter: Note_viewModel,
    mainActivity: MainActivity,
    textBlinker: MutableState<Color>,
    sliderPosition: Float,
    fonterFamily: MutableState<FontFamily>,
    PopUp_state: MutableState<Int>,
    fontSpacing: Float,
    lineheight: Float,
    padd: Modifier,
    versesecondvalue: List<eng_verse>,
    verseIndex: MutableState<Int>
) {

    // On the reading plan description screen, verses inside the plan's range are highlighted
    val issearchreadingplandesc = utils.readingplanScreenHandler == Screen.readingplansdesc.route
    // Start alignment is used only when isTamilBible returns 1; every other case gets justified
    // text.
    val textAlign = if (utils.isTamilBible() == 1) TextAlign.Start else TextAlign.Justify

    Column(
      modifier = Modifier.background(
          if (!issearchreadingplandesc) { Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6")) }
          else if (
              when (versesvalue.size == 2) {
                  // A two-element versesvalue is read as an inclusive range, and both bounds must
                  // also fit within the chapter size. For example, with ["3","7"], index 4 and 20
                  // verses, verse 5 satisfies 3<=5<=7 and both bounds are at most 20, so the row
                  // is tinted LightGray. A bound of 25 in that chapter would leave every row
                  // untinted.
                  true -> versesvalue[0].toInt() <= index + 1 && versesvalue[1].toInt() >= index + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size
                  // A list of any other size is a membership test on the verse number as text. For
                  // example, ["4"] tints only the row with index 3.
                  false -> (versesvalue.contains((index + 1).toString()))
              }
          ) Color.LightGray else { Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6")) }
      ),
      verticalArrangement =  Arrangement.Top,
      horizontalAlignment = Alignment.Start
    )
    {
        // The Box background is chosen in order: bookmark red, then the plain theme colour off the
        // plan screen, then the plan-range tint. Because of that order, a bookmark wins over the
        // plan highlight.
        Box(
          modifier = Modifier
            .wrapContentHeight()
            .padding(start = 0.dp, end = 0.dp, top = 5.dp, bottom = 5.dp)
            .fillMaxWidth()
            .background(
                when {
                    // The bookmark is matched on the verse's own book, chapter and verse numbers,
                    // not on the list position.
                    BookmarkObj.BookmarkChecker(
                        versevalue[index].book_num,
                        versevalue[index].chapter_num,
                        versevalue[index].verse_num
                    ) -> Color.Red

                    !issearchreadingplandesc -> Color(
                        android.graphics.Color.parseColor(
                            if (darkmode) "#000000" else "#f6f6f6"
                        )
                    )

                    else -> when (versesvalue.size == 2) {
                        true -> versesvalue[0].toInt() <= index + 1 && versesvalue[1].toInt() >= index + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size
                        false -> versesvalue.contains((index + 1).toString())
                    }.let { Checker ->
                        when {
                            Checker -> Color.LightGray
                            darkmode -> Color(android.graphics.Color.parseColor("#000000"))
                            else -> Color(android.graphics.Color.parseColor("#f6f6f6"))
                        }
                    }
                }
            ),
          contentAlignment = Alignment.TopStart
        ){

            Column(
                 modifier = Modifier
                     .wrapContentHeight()
                     .padding(start = 7.dp),
                 verticalArrangement = Arrangement.Top,
                 horizontalAlignment = Alignment.Start
            ) {

                // Empty content falls back to the R.string.empty resource. With APPTHEME 4 the
                // verse is shown without a number. Otherwise it is prefixed, so index 0 with
                // content "In the beginning" becomes "1.In the beginning".
                val displayText =
                    when {
                        versevalue[index].content.isEmpty() ->
                            mainActivity.resources.getString(R.string.empty)
                        utils.APPTHEME == 4 ->
                            versevalue[index].content
                        else ->
                            "${index + 1}.${versevalue[index].content}"
                    }

                // Size, spacing and line height are truncated to Int before getNonScaledSp, so a
                // slider value of 18.7 gives 18. The text is underlined whenever PopUp_state is
                // non-zero. Text runs right to left only when the isarabic string resource equals
                // "true".
                Text(
                  text = displayText,
                  modifier = padd,
                  color = textBlinker.value,
                  fontSize = sliderPosition.toInt().getNonScaledSp(),
                  fontFamily = fonterFamily.value,
                  letterSpacing = fontSpacing.toInt().getNonScaledSp(),
                  textDecoration = if(PopUp_state.value != 0) TextDecoration.Underline else TextDecoration.None,
                  textAlign = textAlign,
                  lineHeight = lineheight.toInt().getNonScaledSp(),
                  style = TextStyle(
                    textDirection = when (mainActivity.getString(R.string.isarabic)) {
                        "true" -> TextDirection.Rtl
                        else -> TextDirection.Ltr
                    }
                  )
                )

                // Only APPTHEME 3 shows the parallel verse from versesecondvalue, drawn in gray
                // under the main text.
                when (utils.APPTHEME == 3) {
                    true -> {
                        // This checks bounds before indexing, so a shorter second list, or an
                        // empty or blank entry, simply omits the line for that row.
                        if(index <= versesecondvalue.size - 1 && (versesecondvalue.isNotEmpty() && versesecondvalue[index].content.length > 0))
                        Text(
                          text = if (versesecondvalue[index].content.isEmpty()) "" else versesecondvalue[index].content,
                          modifier = Modifier.fillMaxWidth().background(if (!issearchreadingplandesc) { Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6")) }
                            else if (
                              when (versesvalue.size == 2) {
                                  true -> versesvalue[0].toInt() <= index + 1 && versesvalue[1].toInt() >= index + 1 && versesvalue[0].toInt() <= listofverses.size && versesvalue[1].toInt() <= listofverses.size
                                  false -> (versesvalue.contains((index + 1).toString()))
                              }
                            ) Color.LightGray else { Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6")) } ).padding(6.dp,10.dp,10.dp,10.dp),
                          color = Color(android.graphics.Color.parseColor("#bab5b5")),
                          fontSize = sliderPosition.toInt().getNonScaledSp(),
                          fontFamily = fonterFamily.value,
                          letterSpacing = fontSpacing.toInt().getNonScaledSp(),
                          textAlign = textAlign,
                          lineHeight = lineheight.toInt().getNonScaledSp(),
                        )
                    }

                    else -> {}
                }
            }


            // A row gets the pin only when NoteChecker matches its book, chapter and verse. The
            // pin is aligned to the Box's top end, so it overlays the text area.
            if(Noter.NoteChecker(
                  versevalue[index].book_num,
                  versevalue[index].chapter_num,
                  versevalue[index].verse_num
              )) {
                // A click stores the verse_num field rather than the list index, so the receiver
                // gets the verse's own number.
                Image(painter = painterResource(id = R.drawable.pin),
                contentDescription = "",
                modifier = Modifier
                  .size(utils.pinIconSize.dp)
                  .clickable { verseIndex.value = versevalue[index].verse_num }
                  .align(Alignment.TopEnd)
                )
            }
        }
    }
}
