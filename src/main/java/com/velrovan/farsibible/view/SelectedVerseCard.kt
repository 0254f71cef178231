/*
 * Draws one Bible verse as a row in a Compose list, using two near-identical classes whose
 * invoke() composables compute every colour and text value from their constructor state at
 * composition time. Each row nests three layers: an outer Column, an inner Box that turns red for
 * bookmarked verses, and the verse text, followed by an optional versesecondvalue line when
 * utils.APPTHEME is 3 and a pin image when a note exists. The outer Column and the extra line are
 * highlighted when utils.readingplanScreenHandler equals the reading-plan description route and
 * the verse falls in the plan. Bookmark, note and colour state comes from the view models, which
 * are queried by the verse's book, chapter and verse numbers. The two classes differ in underline,
 * sp conversion helper and pin click handler.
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
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import com.velrovan.farsibible.nonScaledSp

/**
 * Holds everything one row needs. index selects the verse in versevalue and must be a valid
 * position there, or versevalue[index] throws; the verse number shown and matched against
 * versesvalue is index + 1. listofverses is read only for its size, as an upper bound on the
 * plan's range. versesecondvalue may be null, but only while utils.APPTHEME is not 3.
 */
class SelectedVerseCard (private val darkmode:Boolean,private val versesvalue:List<String>,
                              private val index:Int, private val listofverses:List<verse>,
                              private val BookmarkObj: Bookmark_viewModel,
                              private val versevalue:List<verse>,
                              private val Noter:Note_viewModel,
                              private val vercolorChanger:verseColorSaver_viewModel,
                              private val sliderPosition:Float,
                              private val fonterFamily:MutableState<FontFamily>,
                              private val fontSpacing:Float,
                              private val lineheight:Float,
                              private val mainActivity:MainActivity,
                              private val padd:Modifier,
                              private val versesecondvalue:List<eng_verse>?,
                              private val verseIndex:MutableState<Int>,
                              private val verseContent:MutableState<String>,
                              private val verModel: verse_viewModel
                              ){
    /**
     * Recomputed on every recomposition, so the bookmark, note and colour checks run again each
     * time the row is redrawn. It reads the fonterFamily MutableState, so changing that state
     * recomposes the row with the new font.
     */
    @Composable
    operator fun invoke() {
        // Light-mode background shared by every non-highlighted branch below; dark mode uses
        // "#000000" instead.
        val lightBackground = "#f6f6f6"
        // On the reading plan screen, verses inside the plan's range are highlighted
        Column(
            modifier = Modifier
                .background( if(utils.readingplanScreenHandler ==
                    Screen.readingplansdesc.route ) if(versesvalue.size==2)
                    if(versesvalue[0].toInt()<=index+1 && versesvalue[1].toInt()>=index+1
                        && versesvalue[0].toInt()<=listofverses.size && versesvalue[1].toInt()<=listofverses.size
                    ) Color.LightGray else if(darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                        android.graphics.Color.parseColor(lightBackground)) else
                    if(versesvalue.contains((index+1).toString()))
                        Color.LightGray else if(darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                        android.graphics.Color.parseColor(lightBackground))else Color(if(darkmode)android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor(lightBackground)) ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bookmark check comes first, so a bookmarked verse shows red even when it is
            // inside the reading plan. Otherwise this repeats the Column's plan-highlight logic,
            // so the Box matches its surrounding Column.
            val boxColor = if (BookmarkObj.BookmarkChecker(
                    versevalue[index].book_num, versevalue[index].chapter_num,
                    versevalue[index].verse_num
                )
            ) Color.Red else if (utils.readingplanScreenHandler ==
                Screen.readingplansdesc.route) if (versesvalue.size == 2)
                // When versesvalue has exactly two entries, they are parsed with toInt() as an
                // inclusive start and end, so both must be integer strings or
                // NumberFormatException is thrown. Example: ["3","7"] with 10 verses highlights
                // index 4 (verse 5), since 3<=5<=7 and both bounds are <= 10. ["3","12"]
                // highlights nothing, because 12 > 10 fails the size check. Any two-entry list,
                // even ["2","9"], is read as a range, never as two separate verses.
                if (versesvalue[0].toInt() <= index + 1 && versesvalue[1].toInt() >= index + 1
                    && versesvalue[0].toInt()<=listofverses.size && versesvalue[1].toInt()<=listofverses.size
                ) Color.LightGray else if (darkmode) Color(
                    android.graphics.Color.parseColor("#000000")
                ) else Color(android.graphics.Color.parseColor(lightBackground))
            else if (versesvalue.contains((index + 1).toString()))
                // With any other number of entries, versesvalue is a list of verse numbers matched
                // as strings. Example: ["2","5","9"] highlights index 4 because "5" is present,
                // and no parsing happens. An empty list highlights nothing.
                Color.LightGray else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                android.graphics.Color.parseColor(lightBackground)
            ) else Color(
                if (darkmode) android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor(
                    lightBackground
                )
            )
            // padding comes before background, so the red or gray fill covers only the area inside
            // the 5dp top and bottom gaps. The outer Column's background shows through those gaps.
            // fillMaxWidth lets the pin's TopEnd alignment reach the row's right edge.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .background(boxColor),
                contentAlignment = Alignment.TopStart
            ) {
                // Stacks the main verse text and the optional versesecondvalue line, indented 7dp
                // from the Box's start edge.
                Column(
                    modifier = Modifier
                        .wrapContentHeight().padding(start = 7.dp)
                        ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty verse shows the literal text "Empty". Theme 4 shows the bare text,
                    // and every other theme prefixes the 1-based number, e.g. index 0 with "In the
                    // beginning" gives "1.In the beginning".
                    val content = if (versevalue[index].content
                            .isEmpty()
                    ) "Empty" else if (utils.APPTHEME == 4) versevalue[index].content else (index
                            + 1
                            ).toString() + "." + versevalue[index].content
                    // A colour saved through vercolorChanger takes precedence and is passed to
                    // parseColor as-is, so it must be a string parseColor accepts. Without one,
                    // text is black in light mode and white in dark mode. Font size, letter
                    // spacing and line height are truncated to Int before getNonScaledSp, e.g.
                    // 18.7 becomes 18. The direction is RTL only when the isarabic string resource
                    // is exactly "true". Alignment is Start when utils.isTamilBible() returns 1,
                    // otherwise Justify.
                    Text(
                        text = content,
                        modifier = padd,
                        color = Color(android.graphics.Color.parseColor(
                            if(vercolorChanger.check(versevalue[index].book_num, versevalue[index].chapter_num, versevalue[index].verse_num))
                                vercolorChanger.getColor(versevalue[index].book_num,versevalue[index].chapter_num, versevalue[index].verse_num)
                            else if(!darkmode  ) "#000000" else ("#FFFFFF")
                        )),
                        fontSize = sliderPosition.toInt().getNonScaledSp(),
                        fontFamily = fonterFamily.value,
                        letterSpacing = (fontSpacing.toInt()).getNonScaledSp(),
                        textDecoration = TextDecoration.Underline,
                        textAlign = if ( utils.isTamilBible() == 1) TextAlign.Start else TextAlign.Justify,
                        lineHeight = lineheight.toInt().getNonScaledSp(),
                        style = TextStyle(
                            textDirection = if (mainActivity.getString(R.string.isarabic) == "true") TextDirection.Rtl else TextDirection.Ltr
                        )
                    )
                    // Only theme 3 draws the versesecondvalue entry under the main text; other
                    // themes never touch versesecondvalue.
                    if (utils.APPTHEME == 3) {
                        // The !! makes versesecondvalue mandatory in theme 3, and a null list
                        // throws here. The index check skips the extra line when the second list
                        // is shorter than the main one, instead of indexing past its end.
                        if (index <= versesecondvalue!!.size -1) {
                            // The extra Text is emitted only for non-empty content, so a blank
                            // entry adds no padded strip.
                            if (versesecondvalue.isNotEmpty() &&
                                versesecondvalue[index].content
                                    .length > 0
                            ) Text(
                                text = if(versesecondvalue[index].content
                                        .isEmpty()) ""
                                else versesecondvalue[index].content,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                     if(utils.readingplanScreenHandler ==
                                            Screen.readingplansdesc.route)
                                    if(versesvalue.size==2)
                                        if(versesvalue[0].toInt()<=index+1 && versesvalue[1].toInt()>=index+1
                                            && versesvalue[0].toInt()<=listofverses.size  && versesvalue[1].toInt()<=listofverses.size
                                        ) Color.LightGray else Color(if(darkmode) android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor("#f6f6f6"))
                                      else
                                        if(versesvalue.contains((index+1).toString()))
                                            Color.LightGray else Color(if(darkmode) android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor(
                                            lightBackground)) else Color(if(darkmode)android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor(lightBackground))
                                    )
                                    .padding(
                                        start = 6.dp,
                                        top = 10.dp,
                                        end = 10.dp,
                                        bottom = 10.dp
                                    ),
                                color = Color(android.graphics.Color.parseColor("#bab5b5")),
                                fontSize = sliderPosition.toInt().getNonScaledSp(),
                                fontFamily = fonterFamily.value,
                                letterSpacing = (fontSpacing.toInt()).getNonScaledSp(),
                                textAlign = if ( utils.isTamilBible() == 1) TextAlign.Start else TextAlign.Justify,
                                lineHeight =  lineheight.toInt().getNonScaledSp(),
                            )
                        }
                    }
                }
                // The pin appears only when Noter reports a note for this verse. The Image is a
                // child of the Box, not of the inner Column, so align(TopEnd) places it over the
                // top-right corner of the row.
                if (Noter.NoteChecker(
                        versevalue[index].book_num, versevalue[index].chapter_num,
                        versevalue[index].verse_num
                    )
                ) Image(
                    painter = painterResource(id = R.drawable.pin),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = verseClickAction(
                                BookmarkObj, versevalue,
                                index,verseIndex,verseContent,verModel
                            )
                        )
                        .size(15.dp)
                        .align(Alignment.TopEnd),
                    colorFilter = null
                )
            }
        }
    }
}

/**
 * The plain-verse variant (no underline). Holds everything needed to draw one verse row. index is
 * the 0-based position in versevalue, and the verse number shown and matched is index + 1.
 */
class PlainVerseCard(private val darkmode: Boolean,
                             private val versesvalue: List<String>,
                             private val index: Int,
                             private val listofverses: List<verse>,
                             private val bookmarkObj: Bookmark_viewModel,
                             private val versevalue: List<verse>,
                             private val noter: Note_viewModel,
                             private val sliderPosition: Float,
                             private val vercolorChanger: verseColorSaver_viewModel,
                             private val fonterFamily: MutableState<FontFamily> ,
                             private val fontSpacing: Float,
                             private val lineheight: Float,
                             private val mainActivity: MainActivity,
                             private val padd: Modifier,
                             private val versesecondvalue: List<eng_verse>,
                             private val verseIndex: MutableState<Int>,
                             private val verseContent: MutableState<String>,
                             private val verModel: verse_viewModel) {


    /**
     * Same colour rules as SelectedVerseCard. Here versesecondvalue is non-nullable, so theme 3
     * needs no !!. Sizes use the nonScaledSp property rather than getNonScaledSp(), and the Tamil
     * test reads utils.isTamilBible as a property.
     */
    @Composable
    operator fun invoke() {

        // This is a LazyScrollViewItem composable
        Column(
            modifier = Modifier
                .background(
                    color = if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) {
                        // Two entries are treated as an inclusive range of verse numbers; any
                        // other count is treated as a list of verse numbers.
                        if (versesvalue.size == 2) {
                            // Integer.parseInt throws NumberFormatException on non-numeric bounds.
                            // Example: ["1","4"] with 20 verses highlights indexes 0 to 3. A bound
                            // above listofverses.size disables the highlight for the whole
                            // chapter.
                            if (Integer.parseInt(versesvalue[0]) <= (index + 1) && Integer.parseInt(
                                    versesvalue[1]
                                ) >= index + 1 && Integer.parseInt(versesvalue[0]) <= listofverses.size && Integer.parseInt(
                                    versesvalue[1]
                                ) <= listofverses.size
                            ) {
                                Color.LightGray
                            } else {
                                // A verse outside the range falls back to the normal page
                                // background for the current mode.
                                Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6"))
                            }
                        } else {
                            // Matches by string, so the entry must be written exactly as the
                            // number, e.g. "5"; " 5" or "05" would not match.
                            if (versesvalue.contains((index + 1).toString())) {
                                Color.LightGray
                            } else {
                                Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6"))
                            }
                        }
                    } else {
                        // Outside the reading-plan description screen, rows are never highlighted;
                        // only the bookmark red on the Box can still apply.
                        Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6"))
                    },
                )
        ) {
            // padding precedes background, so the bookmark red or plan gray fills only the inner
            // area, leaving 5dp strips in the Column's colour above and below. The bookmark test
            // is evaluated first, so red overrides the plan highlight.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp).fillMaxWidth().background(
                        if (bookmarkObj.BookmarkChecker(
                                versevalue[index].book_num,
                                versevalue[index].chapter_num,
                                versevalue[index].verse_num
                            )
                        ) Color.Red else
                            if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) {
                                // Same range-or-list rule as the outer Column, repeated so the
                                // Box's fill matches its Column when the verse is not bookmarked.
                                if (versesvalue.size == 2) {
                                    if (Integer.parseInt(versesvalue[0]) <= (index + 1) && Integer.parseInt(
                                            versesvalue[1]
                                        ) >= index + 1 && Integer.parseInt(versesvalue[0]) <= listofverses.size && Integer.parseInt(
                                            versesvalue[1]
                                        ) <= listofverses.size
                                    ) {
                                        Color.LightGray
                                    } else {
                                        Color(
                                            android.graphics.Color.parseColor(
                                                if (darkmode) "#000000" else "#f6f6f6"
                                            )
                                        )
                                    }
                                } else {
                                    if (versesvalue.contains((index + 1).toString())) {
                                        Color.LightGray
                                    } else {
                                        Color(
                                            android.graphics.Color.parseColor(
                                                if (darkmode) "#000000" else "#f6f6f6"
                                            )
                                        )
                                    }
                                }
                            } else {
                                Color(android.graphics.Color.parseColor(if (darkmode) "#000000" else "#f6f6f6"))
                            }
                    )
            ) {
                    // Holds the verse text and the optional versesecondvalue line, 7dp in from the
                    // start edge.
                    Column(
                        Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp)
                    ) {
                        // Builds the same text as SelectedVerseCard ("Empty", bare in theme 4, or
                        // prefixed with index + 1 and a dot) but without underline. A saved verse
                        // colour overrides the black/white default.
                        Text(
                            text = if (versevalue[index].content.isEmpty()) "Empty" else if (utils.APPTHEME == 4) versevalue[index].content else "${index + 1}." + versevalue[index].content,
                            modifier = padd,
                            fontSize = sliderPosition.toInt().nonScaledSp,
                            textAlign = if (utils.isTamilBible == 1) TextAlign.Start else TextAlign.Justify,
                            color = Color(
                                android.graphics.Color.parseColor(
                                    if (vercolorChanger.check(
                                            versevalue[index].book_num,
                                            versevalue[index].chapter_num,
                                            versevalue[index].verse_num
                                        )
                                    )
                                        vercolorChanger.getColor(
                                            versevalue[index].book_num,
                                            versevalue[index].chapter_num,
                                            versevalue[index].verse_num
                                        )
                                    else
                                        if (darkmode) "#FFFFFF" else "#000000"
                                )
                            ),
                            fontFamily = fonterFamily.value,
                            lineHeight = lineheight.toInt().nonScaledSp,
                            letterSpacing = fontSpacing.toInt().nonScaledSp,
                            style = TextStyle(textDirection = if (mainActivity.getString(R.string.isarabic) == "true") TextDirection.Rtl else TextDirection.Ltr)

                        )


                        // Theme 3 adds the versesecondvalue entry for this verse below the main
                        // text.
                        if (utils.APPTHEME == 3) {

                                // The size check stops an index past the end of a shorter
                                // versesecondvalue from throwing. An empty list fails both tests,
                                // so no extra line is drawn.
                                if (index <= versesecondvalue.size - 1 && versesecondvalue.isNotEmpty() == true) {
                                    if (versesecondvalue[index].content.length > 0) {
                                        // background comes before padding here, so the highlight
                                        // also fills the 6dp and 10dp padding around the extra
                                        // text. The text colour is fixed and ignores saved verse
                                        // colours and dark mode.
                                        Text(
                                            text = if (versesecondvalue[index].content
                                                    .isEmpty()
                                            ) ""
                                            else versesecondvalue[index].content,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) {
                                                        if (versesvalue.size == 2) {
                                                            if (Integer.parseInt(versesvalue[0]) <= (index + 1) && Integer.parseInt(
                                                                    versesvalue[1]
                                                                ) >= index + 1 && Integer.parseInt(
                                                                    versesvalue[0]
                                                                ) <= listofverses.size && Integer.parseInt(
                                                                    versesvalue[1]
                                                                ) <= listofverses.size
                                                            ) {
                                                                Color.LightGray
                                                            } else {
                                                                Color(
                                                                    android.graphics.Color.parseColor(
                                                                        if (darkmode) "#000000" else "#f6f6f6"
                                                                    )
                                                                )
                                                            }
                                                        } else {
                                                            if (versesvalue.contains((index + 1).toString())) {
                                                                Color.LightGray
                                                            } else {
                                                                Color(
                                                                    android.graphics.Color.parseColor(
                                                                        if (darkmode) "#000000" else "#f6f6f6"
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    } else {
                                                        Color(
                                                            android.graphics.Color.parseColor(
                                                                if (darkmode) "#000000" else "#f6f6f6"
                                                            )
                                                        )
                                                    },
                                                )
                                                .padding(
                                                    start = 6.dp,
                                                    top = 10.dp,
                                                    end = 10.dp,
                                                    bottom = 10.dp
                                                ),
                                            color = Color(android.graphics.Color.parseColor("#bab5b5")),
                                            fontSize = sliderPosition.toInt().nonScaledSp,
                                            textAlign = if (utils.isTamilBible == 1) TextAlign.Start else TextAlign.Justify,
                                            fontFamily = fonterFamily.value,
                                            lineHeight = lineheight.toInt().nonScaledSp,
                                            letterSpacing = fontSpacing.toInt().nonScaledSp,

                                            )
                                    }
                                }

                        }

                    }

                    // Checks the note view model with the same book, chapter and verse triple used
                    // for bookmarks and colours; the pin appears only when it reports a note.
                    if (noter.NoteChecker(
                            versevalue[index].book_num,
                            versevalue[index].chapter_num,
                            versevalue[index].verse_num
                        )
                    ) {
                        // size(15.dp) comes before clickable, so the touch target is limited to
                        // the 15dp icon. indication = null removes any press feedback, and the
                        // click runs the handler built by PinClick for this verse and the shared
                        // verseIndex and verseContent state.
                        Image(
                            painter = painterResource(R.drawable.pin),
                            "",
                            modifier = Modifier
                                .size(15.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = PinClick(
                                        versevalue = versevalue,
                                        index = index,
                                        verseIndex = verseIndex,
                                        verseContent = verseContent,
                                        verModel = verModel
                                    )
                                )
                                .align(Alignment.TopEnd)
                        )
                    }

            }
        }

    }
}
