/*
 * Supplies the items of a horizontal lazy list of playlist cards by being passed in as the
 * LazyListScope content lambda. Tapping a card writes that playlist's id and name into the
 * activity's state, clears isIn_selectSong and navigates to the "Play_list" route.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.playlist_details

// LazyRow content: a leading item followed by at most seven playlist cards
internal class PlaylistRowContent(
    private val getallplaylist: List<playlist_details>,
    private val color: List<Color>,
    private val mainActivity: MainActivity,
    private val navigationobject: NavHostController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Added before the cards, so it is always the first item, even when there are no
        // playlists.
        lazyRow.item(content = PlaylistRowLeadingSpacer.content)
        // The count is capped at seven: 10 playlists give 7 cards, 3 give 3, and an empty list
        // shows only the leading item.
        lazyRow.items(minOf(7, getallplaylist.size)) { i ->
            val playlist = getallplaylist[i]
            // Because i never exceeds 6, colorIndex equals i, so color must hold at least as many
            // entries as cards shown or the lookup throws.
            val colorIndex = i % 7
            val cardColor = color[colorIndex]

            Card(
                colors = CardColors(
                    containerColor = cardColor,
                    contentColor = Color(0xFFE2FDE2),
                    disabledContainerColor = Color.Red,
                    disabledContentColor = Color.Red
                ),
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier
                    .padding(end = 10.dp)
                    .clickable {
                        // The state is written before navigate is called, so it is already set
                        // when the "Play_list" route is entered.
                        mainActivity.playlistId.value = playlist.playlistid
                        mainActivity.playlistName.value = playlist.playlistName
                        mainActivity.isIn_selectSong = false
                        navigationobject.navigate("Play_list")
                    },
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 10.dp,
                    pressedElevation = 0.dp,
                    focusedElevation = 0.dp,
                    hoveredElevation = 0.dp
                )
            ) {
                // Inside the card's column, weight(1f) gives the text the remaining height, and
                // maxLines = 1 cuts longer names to a single line.
                Text(
                    text = playlist.playlistName,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1f)
                        .padding(6.dp),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium

                    )
                )
            }
        }
    }
}
