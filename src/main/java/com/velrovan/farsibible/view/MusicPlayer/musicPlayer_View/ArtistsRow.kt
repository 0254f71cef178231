/*
 * Supplies the content of a horizontal lazy list of artists: invoking it with a LazyListScope adds
 * one leading spacer and then a tile for each of up to the first seven entries of
 * allArticsDetails. Each tile shows a circular, cropped artist image loaded asynchronously through
 * Coil, with the artist's name beneath it in white or black depending on isDark. Tapping a tile
 * copies that artist's image, description, name and id, plus the saved language code, into
 * top-level variables and navigates to the artist screen.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils

/**
 * Content block for the artists row in a lazy list.
 */
class ArtistsRow(
    private val allArticsDetails: List<artistdetails>,
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val isDark:Boolean
) : (LazyListScope) -> Unit {
    /**
     * This only registers items on the given scope and draws nothing itself, so it must be called
     * from inside a lazy list's content builder.
     */
    override fun invoke(lazyRowScope: LazyListScope) {
        // The artist tiles that follow this item number the smaller of seven and the list size, so
        // ten artists give seven tiles and three artists give three.
        lazyRowScope.item {
            // Leading space before the first artist
            Spacer(modifier = Modifier.padding(5.dp))
        }
        // Only the first seven artists are shown in this row
        lazyRowScope.items(
            count = allArticsDetails.take(7).size
        ) { index ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .width(125.dp)
                    .clickable {
                        // Clicking copies the chosen artist into shared top-level state.
                        changeoption.value = 0
                        // changeoption, type and initialExoplayer are set to fixed values on every
                        // tap, whichever artist was chosen.
                        type = 2
                        initialExoplayer = 0
                        // popUpTo clears the back-stack entries above MusicPlayerHome but keeps
                        // that entry, so going back from the artist screen returns to the music
                        // player home.
                        navController.navigate(Screen.artistScreen.route) {
                            popUpTo(Screen.MusicPlayerHome.route)
                        }
                        checkis = 1
                        // index counts from the start of the full list, so it matches the artist
                        // shown in this tile.
                        artistImages = allArticsDetails[index].singer_image
                        artistDescrption =allArticsDetails[index].description
                        artistName = allArticsDetails[index].singer_name
                        singer_id = allArticsDetails[index].singer_id
                        // Reads the saved LanguageCode value through utils.sharedHelper and uses
                        // an empty string when it returns null.
                        language_code = utils.sharedHelper.getString(
                            mainActivity,
                            "LanguageCode"
                        ) ?: ""
                        singerDetailsApiOnetimeHandle = 0
                    }
            ) {
                // RoundedCornerShape(50) rounds each corner by 50 percent of the size, so this
                // square card is drawn as a circle.
                Card(
                    Modifier.size(129.dp).padding(5.dp),
                    shape = RoundedCornerShape(50),
                ) {
                    val image: String = allArticsDetails[index].singer_image
                    val context = LocalContext.current
                    // The painter is remembered across recompositions of this item, and the same
                    // placeholder drawable is shown while the image loads and when the load fails.
                    val painter = rememberAsyncImagePainter(ImageRequest.Builder(context).data(data = image)
                        .apply(block = fun ImageRequest.Builder.() {
                            placeholder(R.drawable.musicplayer_placeholder)
                            error(R.drawable.musicplayer_placeholder)
                        }).build()
                    )
                    Image(
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }

                /*---------------------show Artist Name------------------*/

                Text(
                    text = allArticsDetails[index].singer_name,
                    color = if(isDark) Color.White else Color.Black,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Left,
                    modifier = Modifier.padding(start = 10.dp).width(120.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

            }
            // This spacer sits inside each item after its column, so every tile carries its own
            // trailing gap.
            Spacer(modifier = Modifier.padding(2.dp))
        }
    }
}
