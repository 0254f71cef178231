/*
 * Fills a lazy row with a leading library icon, followed by up to seven recently played entries
 * read through the shared preferences helper. Each entry is an album, a category or an artist. Its
 * type picks which id, image and name are shown and handed on. Clicking an entry runs
 * OpenRecentPlayAction with that entry, the artist view model, the navigation controller and the
 * activity. Card and text sizes switch between tablet and phone values using utils.isTabDevice.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel

/**
 * Row content for the recent-plays LazyRow.
 */
internal class RecentPlaysRowContent(
    private val activity: MainActivity,
    private val artistDetailsRoom: artistdetails_viewmodel,
    private val controller: NavHostController,
    private val isDark: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The icon item is added first, so it stays at the start of the row even when the recent
        // list is empty.
        lazyRow.item {
            HiddenLibraryIcon.content()
        }

        // Reversing before taking puts the last stored entries first. With ten saved entries,
        // entries ten down to four are shown. With fewer than seven, all of them are shown.
        val listOfRecentplayer: List<recentlyplayedsongs> =
            utils.sharedHelper.getList_recentrlyPlayed(activity, "RecentlyPlayer").reversed()
                .take(7)

        lazyRow.items(listOfRecentplayer) { recentPlay ->
            // type 0 is an album, 1 a category, anything else an artist
            val id =
                if (recentPlay.type == 0) recentPlay.album_id else if (recentPlay.type == 1) recentPlay.category_id else recentPlay.singer_id
            val image =
                if (recentPlay.type == 0) recentPlay.albumImage else if (recentPlay.type == 1) recentPlay.categoryImage else recentPlay.artistImage
            val name =
                if (recentPlay.type == 0) recentPlay.albumname else if (recentPlay.type == 1) recentPlay.category_name else recentPlay.singername
            // The whole column, card and label together, is the click target. The id resolved
            // above is passed to the action along with the entry itself.
            Column(
                modifier = Modifier.clickable(
                    onClick = OpenRecentPlayAction(
                        recentlyPlayer = recentPlay,
                        room = artistDetailsRoom,
                        entryId = id,
                        navController = controller,
                        activity = activity
                    )
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One width is shared by the card and the label so the text lines up under the
                // image: 170 dp on tablets and 135 dp otherwise.
                val width =
                    if (utils.isTabDevice(activity)) 170.dp else 135.dp
                // The font is built again for every item each time the row composes.
                val font = FontFamily(
                    androidx.compose.ui.text.font.Font(
                        com.velrovan.farsibible.R.font.regular,
                        androidx.compose.ui.text.font.FontWeight.Normal,
                        androidx.compose.ui.text.font.FontStyle.Normal
                    )
                )
                // Card height is 200 dp on tablets and 165 dp otherwise. The 5 dp padding sits
                // inside that set size, so the visible card is slightly smaller.
                Card(
                    modifier = Modifier
                        .height(if (utils.isTabDevice(activity)) 200.dp else 165.dp)
                        .width(width)
                        .padding(5.dp), shape = RoundedCornerShape(15.dp)
                ) {
                    RecentPlayImageContent(image)
                }
                // Long names are cut to two lines with an ellipsis. The text colour follows the
                // isDark flag passed in.
                Text(
                    text = name,
                    modifier = Modifier
                        .width(width)
                        .padding(start = 10.dp),
                    color = if (isDark) Color.White else Color.Black,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = font,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // The spacer is placed after the column inside each item, which adds a small gap after
            // every card.
            Spacer(Modifier.padding(2.dp))
        }
    }

}
