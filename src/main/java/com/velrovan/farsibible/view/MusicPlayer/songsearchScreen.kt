// Package View (capital V), as SongsearchNavEntry imports it; kept under view/ so that no folder
// differs from another only by case.
package com.velrovan.farsibible.View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.MusicCard
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.OpenRecentlyPlayedEntry
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.MusicTopBar
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.SongRows
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.fetchSongs
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.filter
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.initialExoplayer
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.musicRequest
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.playSong
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel

/** The song search's results and query. */
val artistsearchList: MutableList<artistdetails> = mutableStateListOf()
/**
 * These snapshot lists recompose songsearchScreen whenever searchMusic clears or fills them.
 */
val movieSearchList: MutableList<moviedetails> = mutableStateListOf()
val songSearchlist: MutableList<songDetailList> = mutableStateListOf()
/**
 * Besides holding the text field, this value is the staleness check in searchMusic's callbacks,
 * which compare it to the word they searched for.
 */
val searchFieldValue: MutableState<String> = mutableStateOf("")

/** Finds the served songs, artists and albums whose names hold the word. */
fun searchMusic(activity: MainActivity, word: String) {
    // Results are emptied first, so even a blank query leaves no old results on screen.
    songSearchlist.clear(); artistsearchList.clear(); movieSearchList.clear()
    // A blank word, whether empty or only whitespace, sends no request.
    if (word.isBlank()) return
    // Falls back to an empty language code when the preference is missing.
    val lang = utils.sharedHelper.getString(activity, "LanguageCode") ?: ""
    // A reply is kept only if the field still holds the same word. Example: after typing "ab" then
    // "abc", a late reply for "ab" is dropped because the field now holds "abc". Songs, artists
    // and albums arrive independently and may fill in any order.
    fetchSongs(activity, filter("search", word), lang) { if (searchFieldValue.value == word) songSearchlist.addAll(it) }
    // Each row is mapped by key into the entity the results list holds.
    musicRequest(activity, "artists", filter("search", word), { rows ->
        if (searchFieldValue.value == word) artistsearchList.addAll(rows.map {
            artistdetails(it.getString("singer_id"), it.getString("singer_name"), it.getString("singer_image"), it.getString("description"))
        })
    })
    musicRequest(activity, "albums", filter("search", word), { rows ->
        if (searchFieldValue.value == word) movieSearchList.addAll(rows.map { moviedetails(it.getString("movie_id"), it.getString("movie_name"), it.getString("movie_image")) })
    })
}

/** Song search: a song found plays; an artist or album found opens. */
@Composable
fun songsearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val textColor = if (darkmode.value) Color.White else Color.Black
    // Builds a recentlyplayedsongs that repeats the id, the name and the image into three slots
    // each, so a found artist or album opens through the same path as a recent play. Artists pass
    // type 2 and albums pass type 0.
    fun open(type: Int, id: String, name: String, image: String) = OpenRecentlyPlayedEntry(
        recentlyplayedsongs(type, id, id, id, name, name, name, image, image, image),
        ViewModelProvider(mainActivity)[artistdetails_viewmodel::class.java], id, navController, mainActivity).invoke()
    Column {
        MusicTopBar(stringResource(R.string.music), { navController.popBackStack() })
        // The new text is stored before searchMusic runs, so the staleness guards in its callbacks
        // compare against this keystroke's word.
        TextField(searchFieldValue.value, { searchFieldValue.value = it; searchMusic(mainActivity, it) }, Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.music_search_hint)) }, singleLine = true)
        // Results are drawn in a plain Column, so every found row is composed at once rather than
        // lazily.
        artistsearchList.forEach { artist ->
            Text(artist.singer_name, Modifier.fillMaxWidth().clickable { open(2, artist.singer_id, artist.singer_name, artist.singer_image) }.padding(10.dp),
                color = textColor, fontWeight = FontWeight.Bold)
        }
        movieSearchList.forEach { album ->
            Text(album.movie_name, Modifier.fillMaxWidth().clickable { open(0, album.movie_id, album.movie_name, album.movie_image) }.padding(10.dp),
                color = textColor, fontWeight = FontWeight.Bold)
        }
        SongRows(songSearchlist) {
            // The flag is reset before playSong. toList hands it a copy, so a later search that
            // clears songSearchlist does not change the queue being played.
            initialExoplayer = 0
            playSong(mainActivity, songSearchlist.toList(), it, navController)
        }
    }
}
