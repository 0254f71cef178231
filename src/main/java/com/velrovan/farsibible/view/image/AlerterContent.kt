/*
 * Draws a card that shows one saved quote over a background picture, with decorations and optional
 * controls layered in a single Box. The caller constructs AlerterContent with shared Compose state
 * and then calls the instance like a composable function. The current index in selectedIndexState
 * picks the background and the quote text. Several MutableState flags decide whether the close
 * icon and the store icon appear. Reading these states during composition subscribes the card to
 * them, so changing any of them redraws it.
 */
package com.velrovan.farsibible.view.image

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.Entity.roomEntity.textfavourite
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.view.AutoResizeText
import com.velrovan.farsibible.view.FontSizeRange
import com.velrovan.farsibible.view.utils

/**
 * Holds references to state objects owned elsewhere, so this class can read and write them but
 * does not create them; index and mediaPlayer are only forwarded to PlayClick.
 */
class AlerterContent(

    private val tempArray: SnapshotStateList<utils.Companion.verse>,

    private val buttonHider : MutableState<Boolean>,

    private val alerter : MutableState<Boolean>,

    private val hider : MutableState<Boolean>,

    private val mediaPlayer: MediaPlayer,

    private val selectedIndexState: MutableState<Int>,

    private val allData: List<textfavourite>,

    private val index: Int,

    private val activity : MainActivity

) {

    /**
     * Being an operator invoke, a call such as content() composes the card in the caller's layout.
     */
    @Composable
    operator fun invoke(){

        val modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
        // The Box children stack in declaration order: background image at the bottom, then the
        // centred text row, then the close icon and the store icon on top.
        Box(modifier = modifier) {

            // selectedIndexState holds the shown favourite; it indexes both tempArray and allData.
            val painter = painterResource(id = utils.verseBackground[tempArray[selectedIndexState.value].indeximage])
            // A new PlayClick is built on each recomposition, unlike the remembered DismissAlerter
            // below.
            val modifierImage = Modifier
                .height(utils.heightfortextquotes.dp)
                .fillMaxWidth()
                .clickable(
                    onClick = PlayClick(mediaPlayer, selectedIndexState, tempArray, allData, index)
                )
            // FillBounds stretches the picture to exactly the full width by heightfortextquotes
            // dp, ignoring its aspect ratio.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = modifierImage,
                contentScale = ContentScale.FillBounds
            )

            val modi = Modifier
                .align(Alignment.Center)
                .wrapContentSize()
            // Because the Column is the Row's only child, weight(1f) gives it all the width the
            // Row offers.
            Row(modifier = modi, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Padding comes after size, so it is taken from inside the 50 dp box and
                    // leaves the icon a 45 by 30 dp drawing area.
                    Icon(painter = painterResource(id = R.drawable.hash), contentDescription = "", modifier = Modifier
                        .align(alignment = Alignment.Start)
                        .size(50.dp)
                        .padding(start = 5.dp, top = 20.dp), tint = Color.White)

                    // Tablets get fixed-size text at utils.textcontent, while other devices get
                    // text that resizes to fit a height-capped box.
                    if (utils.isTabDevice(activity)) {

                        val stylemodifier = Modifier
                            .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp)

                        Text(
                            text = allData[selectedIndexState.value].text,
                            modifier = stylemodifier,
                            color = Color.White,
                            fontSize = getNonScaledSp(utils.textcontent),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The author line is right-aligned and prefixed with a dash, so an author
                        // "X" shows as "- X".
                        Text(
                            text = "- " + allData[selectedIndexState.value].author,
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(end = 35.dp, bottom = 0.dp),
                            color = Color.White,
                            fontSize = getNonScaledSp(utils.textcontent),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End
                        )
                    }
                    else {

                        // The cap is heightforimage minus 110 dp; for a heightforimage of 300 the
                        // quote box may grow from 10 dp up to 190 dp.
                        val modifierFor = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 10.dp, max = (utils.heightforimage - 110).dp)
                        // AutoResizeText picks a size between 5 and 18 non-scaled sp. Text
                        // direction is right-to-left only when the isarabic string resource equals
                        // exactly "true"; any other value gives left-to-right.
                        Box(
                            modifier = modifierFor,
                            content = {

                                val familyFont = FontFamily(
                                    Font(R.font.regular)
                                )

                                val fotsize = FontSizeRange(
                                    min = getNonScaledSp(5),
                                    max = getNonScaledSp(18)
                                )

                                AutoResizeText(

                                    text = allData[selectedIndexState.value].text,
                                    fontSizeRange = fotsize,
                                    modifier = Modifier
                                        .padding(
                                            9.dp
                                        ),
                                    color = Color.White,
                                    fontFamily = familyFont,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        textDirection =
                                        if (activity.getString(R.string.isarabic) == "true")
                                            TextDirection.Rtl

                                        else
                                            TextDirection.Ltr
                                    )

                                )

                            },
                        )
                        // This is the same author line as in the tablet branch, placed below the
                        // height-capped quote box.
                        Text(

                            text = "- " + allData[selectedIndexState.value].author,
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(end = 35.dp, bottom = 0.dp),
                            color = Color.White,
                            fontSize = getNonScaledSp(utils.textcontent),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End
                        )
                    }
                    // A second copy of the hash icon is rotated 180 degrees and placed at the end,
                    // balancing the one at the start.
                    Icon(painter = painterResource(id = R.drawable.hash), contentDescription = "", modifier = Modifier
                        .align(alignment = Alignment.End)
                        .rotate(180f)
                        .size(50.dp)
                        .padding(start = 0.dp, bottom = 0.dp), tint = Color.White)
                }
            }

            // Applying rotate before padding turns the whole 45 degree icon. The padding then
            // shrinks its drawn area inside the iconfortopbar size. Keying remember on alerter
            // keeps the same click handler until a different state object is passed.
            if (buttonHider.value)
            {
                // Close icon (rotated) that dismisses the alerter
                Icon(painter = painterResource(id = R.drawable.close), contentDescription = "", modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .rotate(45f)
                    .padding(top = 10.dp, end = 5.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickable(
                        onClick = remember(alerter) { DismissAlerter(alerter) }
                    ), tint = Color.White)

            }
            // The store icon is drawn at 70 percent opacity in the bottom-left corner only while
            // hider is true. It has no click handler.
            if (hider.value)
            {
                val painter = painterResource(id = R.drawable.playstoreicon )
                val modifier = Modifier
                    .size(60.dp)
                    .align(alignment = Alignment.BottomStart)
                    .padding(start = 10.dp, bottom = 10.dp)
                Image(painter = painter, contentDescription = "", modifier = modifier,
                    alpha = 0.7f)
            }
        }

    }

}
