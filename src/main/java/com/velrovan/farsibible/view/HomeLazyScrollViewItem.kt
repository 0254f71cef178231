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

/**
 * Renders one verse row of a chapter list. index is 0-based into versevalue and listofverses, and
 * is shown to the user as index+1.
 */
class HomeLazyScrollViewItem (private val darkmode:Boolean,private val versesvalue:List<String>,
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
     * The same highlight test is evaluated separately for the outer column, the verse box and the
     * secondary text. Only the verse box also checks bookmarks, so all three must be changed
     * together.
     */
    @Composable
    operator fun invoke() {
        // Used as the light-mode background for every row, or part of a row, that is not
        // highlighted.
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
            // A bookmark is checked first, so a bookmarked verse shows red even inside a
            // highlighted reading-plan range. Otherwise this repeats the outer column's highlight
            // rule.
            val boxColor = if (BookmarkObj.BookmarkChecker(
                    versevalue[index].book_num, versevalue[index].chapter_num,
                    versevalue[index].verse_num
                )
            ) Color.Red else if (utils.readingplanScreenHandler ==
                Screen.readingplansdesc.route) if (versesvalue.size == 2)
                // With exactly two entries, versesvalue is an inclusive range of 1-based verse
                // numbers. For example, ["3","7"] in a 20-verse chapter highlights indexes 2 to 6.
                // If either end is above listofverses.size, nothing is highlighted. Entries must
                // parse as integers, because toInt() throws on anything else.
                if (versesvalue[0].toInt() <= index + 1 && versesvalue[1].toInt() >= index + 1
                    && versesvalue[0].toInt()<=listofverses.size && versesvalue[1].toInt()<=listofverses.size
                ) Color.LightGray else if (darkmode) Color(
                    android.graphics.Color.parseColor("#000000")
                ) else Color(android.graphics.Color.parseColor(lightBackground))
            else if (versesvalue.contains((index + 1).toString()))
                // With any other size, including one or zero, entries are matched as strings
                // against the 1-based verse number. So "5" matches index 4, and an empty list
                // matches nothing.
                Color.LightGray else if (darkmode) Color(android.graphics.Color.parseColor("#000000")) else Color(
                android.graphics.Color.parseColor(lightBackground)
            ) else Color(
                if (darkmode) android.graphics.Color.parseColor("#000000") else android.graphics.Color.parseColor(
                    lightBackground
                )
            )
            // Padding comes before background, so boxColor fills only the inner area. The outer
            // column's colour shows in the 5dp gaps above and below.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .background(boxColor),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight().padding(start = 7.dp)
                        ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Empty content shows the literal "Empty". Theme 4 drops the number prefix.
                    // Other themes prefix the 1-based number, so index 2 reads "3.text".
                    val content = if (versevalue[index].content
                            .isEmpty()
                    ) "Empty" else if (utils.APPTHEME == 4) versevalue[index].content else (index
                            + 1
                            ).toString() + "." + versevalue[index].content
                    // A colour saved for this verse overrides the theme text colour. getColor must
                    // return a string that parseColor accepts, such as "#RRGGBB", or parseColor
                    // throws. Size, spacing and line height are cut to whole sp before conversion,
                    // so a slider value of 17.8 gives 17.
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
                    // Only theme 3 shows the second-language verse under the main one.
                    // versesecondvalue must be non-null here, or the !! throws.
                    if (utils.APPTHEME == 3) {
                        // The secondary list may be shorter than versevalue. Verses past its end
                        // simply get no second line.
                        if (index <= versesecondvalue!!.size -1) {
                            // Blank secondary content draws nothing, so no empty grey-padded strip
                            // appears.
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
                // The pin appears only when a note exists for this verse. It sits at the top-right
                // corner of the box. verseClickAction is called during composition, and the
                // function it returns becomes the click handler. indication = null removes the
                // ripple.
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
