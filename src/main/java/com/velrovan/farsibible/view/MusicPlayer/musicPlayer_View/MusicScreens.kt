/*
 * Draws the music screens in Compose: an artist page, album and category song lists, a "see all"
 * grid, the now-playing screen, the player's queue, and the user's playlists with their songs.
 * Every screen reads and writes the shared top-level state in MusicPlayerState and the shared
 * utils.exoPlayer. OpenRecentlyPlayedEntry sets the opened item's fields and resets its once-flag.
 * The artist or song-list screen then fetches that item's songs once into openedSongs. A tap goes
 * through playOpened to playSong, which replaces the player's queue only while initialExoplayer is
 * 0. The player screen polls the player every second and maps the current media id back to a
 * stored song, and user playlists keep their chosen song ids in shared preferences.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.seekToPosition
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.timing_and_SongDetailsSet
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.playlist_details_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.songListDetails_viewmodel
import kotlinx.coroutines.delay

/** Shown by the show-more screen's recent plays, each item with its own type (setTitle). */
const val RECENTLY_PLAYED_TYPE = 3

/**
 * Every screen is wrapped in this full-size column, whose background follows darkmode: black when
 * it is on, white when it is off.
 */
@Composable
private fun MusicPage(content: @Composable () -> Unit) =
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) { content() }

/** Songs as rows: image, name and singer; a check on the chosen ones when chosen is given. */
@Composable
fun SongRows(songs: List<songDetailList>, chosen: List<String>? = null, onClick: (Int) -> Unit) = LazyColumn {
    // onClick receives the row index, not the song, so callers look the song up in the same list
    // they passed in.
    items(songs.size) { i ->
        Row(Modifier.fillMaxWidth().clickable { onClick(i) }.padding(5.dp), verticalAlignment = Alignment.CenterVertically) {
            MusicCard(songs[i].song_image, 60)
            Column(Modifier.weight(1f)) {
                Text(songs[i].song_name, color = if (darkmode.value) Color.White else Color.Black, fontWeight = FontWeight.Bold)
                Text(songs[i].singer_name, color = Color.Gray, fontSize = 13.sp)
            }
            // chosen holds song ids. The queue passes only the current media id, so only the
            // playing song gets a check there.
            if (chosen != null && songs[i].song_id in chosen) Icon(Icons.Default.Check, "chosen")
        }
    }
}

/** Plays a song of the opened album, category or artist, which then shows under the recent plays. */
private fun playOpened(mainActivity: MainActivity, navController: NavHostController, index: Int) {
    // toList copies the list, so a later clear or addAll on openedSongs does not change the list
    // handed to playSong.
    val songs = openedSongs.toList()
    // openedList builds the entry from checkis: 4 means album, 3 means category, and anything else
    // means artist. For an album or category the tapped song's image becomes the entry's picture,
    // while an artist entry keeps artistImages.
    utils.sharedHelper.addRecentlyPlayed(mainActivity, "RecentlyPlayer", openedList(songs[index].song_image))
    // Each opening sets initialExoplayer to 0, and playSong then sets it to 1. So the first tap
    // loads this list as the queue, and later taps in the same list only seek to the tapped index.
    playSong(mainActivity, songs, index, navController)
}

/** An artist: picture, name, the songs (fetched once per opening) or the description. */
@Composable
fun artistScreen(mainActivity: MainActivity, navController: NavHostController) {
    // This code runs on every recomposition. The flag limits the fetch to one per opening, until
    // OpenRecentlyPlayedEntry resets it for the next artist.
    if (singerDetailsApiOnetimeHandle == 0) {
        singerDetailsApiOnetimeHandle = 1
        // Clearing first removes the previous item's songs. The new rows are appended when the
        // request answers, and nothing is appended if it never does.
        openedSongs.clear()
        fetchSongs(mainActivity, filter("singer_id", singer_id), language_code) { openedSongs.addAll(it) }
    }
    MusicPage {
        MusicTopBar(artistName, { navController.popBackStack() })
        Row(verticalAlignment = Alignment.CenterVertically) {
            MusicCard(artistImages, 110)
            Text(artistName, color = if (darkmode.value) Color.White else Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            listOf(R.string.music_songs, R.string.music_about).forEachIndexed { i, label ->
                Text(stringResource(label), Modifier.clickable { changeoption.value = i }.padding(8.dp),
                    color = if (changeoption.value == i) Color(0xFF3E54AF) else Color.Gray, fontWeight = FontWeight.Bold)
            }
        }
        // changeoption 0 shows the songs and 1 shows the description. Opening an artist resets it
        // to 0.
        if (changeoption.value == 0) SongRows(openedSongs) { playOpened(mainActivity, navController, it) }
        else Text(artistDescrption, Modifier.padding(10.dp), color = if (darkmode.value) Color.White else Color.Black)
    }
}

/** The songs of an album (checkis 4) or category (checkis 3), fetched once per opening. */
@Composable
fun songListScreen(mainActivity: MainActivity, navController: NavHostController) {
    // An album (4) filters by movie_id with languageCode, and a category (3) filters by
    // category_id, also taken from movieId, with language_code. Each has its own once-flag. Any
    // other checkis fetches nothing and shows whatever openedSongs already holds.
    if (checkis == 4 && apionetimeCall == 0) {
        apionetimeCall = 1
        openedSongs.clear()
        fetchSongs(mainActivity, filter("movie_id", movieId), languageCode) { openedSongs.addAll(it) }
    } else if (checkis == 3 && musicCategorySongListApiCallRestriction == 0) {
        musicCategorySongListApiCallRestriction = 1
        openedSongs.clear()
        fetchSongs(mainActivity, filter("category_id", movieId), language_code) { openedSongs.addAll(it) }
    }
    MusicPage {
        MusicTopBar(movieName, { navController.popBackStack() }) {
            IconButton(ClearSearchAndNavigateSongSearchFromSongList(navController), content = SongListSearchIcon.content)
        }
        SongRows(openedSongs) { playOpened(mainActivity, navController, it) }
    }
}

/** All items of a home row ("see all"); an item opens as its type says. */
@Composable
fun showMoreScreen(mainActivity: MainActivity, navController: NavHostController) = MusicPage {
    MusicTopBar(title, { navController.popBackStack() }) {
        IconButton(OpenUserPlaylistsFromShowMore(navController), content = ShowMoreLibraryIcon.content)
    }
    LazyVerticalGrid(GridCells.Fixed(2)) {
        items(imageList_and_nameList.size) { i ->
            val item = imageList_and_nameList[i]
            Column(Modifier.clickable {
                // On the recent-plays view (type 3) each item carries its own type. Otherwise the
                // screen-wide type applies: 0 album, 1 category, 2 artist.
                val itemType = if (type == RECENTLY_PLAYED_TYPE) item.type else type
                val id = item.id ?: ""; val name = item.name ?: ""; val image = item.image ?: ""
                // The same id, name and image fill every slot. OpenRecentlyPlayedEntry can then
                // find them whichever fields it reads: album_id and albumname for type 0,
                // category_id and category_name for other non-artist types, or the id for an
                // artist.
                OpenRecentlyPlayedEntry(recentlyplayedsongs(itemType, id, id, id, name, name, name, image, image, image),
                    ViewModelProvider(mainActivity)[artistdetails_viewmodel::class.java], id, navController, mainActivity).invoke()
            }, horizontalAlignment = Alignment.CenterHorizontally) {
                MusicCard(image = item.image ?: "", size = 150)
                Text(item.name ?: "", color = if (darkmode.value) Color.White else Color.Black, maxLines = 2)
            }
        }
    }
}

/** The playing song: picture, names, position, previous, play/pause, next and the queue. */
@Composable
fun audioPlayerScreen(mainActivity: MainActivity, navController: NavHostController) {
    // With no shared player, nothing is drawn.
    val player = utils.exoPlayer ?: return
    val songdetailviewmodelobj = ViewModelProvider(mainActivity)[songListDetails_viewmodel::class.java]
    val position = remember { mutableStateOf(0L) }
    val playing = remember { mutableStateOf(player.playWhenReady) }
    fun refresh() {
        // playSong sets each media id to the song_id, so this lookup keeps the names and image in
        // step after next, previous or an automatic change of track.
        player.currentMediaItem?.let { showSong(mainActivity, songdetailviewmodelobj.getAlldatasBy_songId(it.mediaId)) }
        position.value = player.currentPosition
        playing.value = player.playWhenReady
        popupplaystatus = player.playWhenReady
    }
    // Keyed on Unit, this loop starts once when the screen enters composition and is cancelled
    // when it leaves. Each pass pushes timing and names to the notification code, refreshes the
    // screen state, then waits a second.
    LaunchedEffect(Unit) {
        seekToPosition(mainActivity, songdetailviewmodelobj)
        while (true) {
            // Duration can be negative while it is unknown, so it is clamped to 0 here.
            timing_and_SongDetailsSet(mainActivity, songName, singerName, player.duration.coerceAtLeast(0), player.currentPosition, songdetailviewmodelobj)
            refresh()
            delay(1000)
        }
    }
    MusicPage {
        MusicTopBar(stringResource(R.string.music), { navController.popBackStack() }) {
            IconButton({ navController.navigate(Screen.queueScreen.route) }) { Icon(Icons.Default.List, "queue", tint = Color.White) }
        }
        Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            MusicCard(audioPlayerImage, 250)
            Text(songName, color = if (darkmode.value) Color.White else Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(singerName, color = Color.Gray)
            // Clamping to at least 1 avoids dividing by zero or by an unknown negative duration.
            // For example, at 30000 ms of 120000 ms the slider shows 0.25, and dragging to 0.5
            // seeks to 60000 ms.
            val duration = player.duration.coerceAtLeast(1)
            // position is set right after the seek, so the slider does not jump back before the
            // next one-second poll.
            Slider(position.value.toFloat() / duration, { player.seekTo((it * duration).toLong()); position.value = player.currentPosition })
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton({ player.seekToPreviousMediaItem(); refresh() }) { Icon(painterResource(android.R.drawable.ic_media_previous), "previous", tint = Color.Gray) }
                // refresh runs right after the button action, so the play/pause icon and the names
                // change at once instead of on the next poll.
                IconButton({ if (player.playWhenReady) player.pause() else player.play(); refresh() }) {
                    Icon(painterResource(if (playing.value) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play),
                        if (playing.value) "pause" else "play", tint = Color.Gray)
                }
                IconButton({ player.seekToNextMediaItem(); refresh() }) { Icon(painterResource(android.R.drawable.ic_media_next), "next", tint = Color.Gray) }
            }
        }
    }
}

/** The player's queue; a song plays from there. */
@Composable
fun queueScreen(mainActivity: MainActivity, navController: NavHostController) {
    val player = utils.exoPlayer ?: return
    val vm = ViewModelProvider(mainActivity)[songListDetails_viewmodel::class.java]
    // This list is rebuilt on each recomposition from the player's own items, in queue order, so
    // row i is queue item i.
    val songs = (0 until player.mediaItemCount).map { vm.getAlldatasBy_songId(player.getMediaItemAt(it).mediaId) }
    MusicPage {
        MusicTopBar(stringResource(R.string.music_queue), { navController.popBackStack() })
        // When nothing is current, listOfNotNull gives an empty list and no row is checked.
        SongRows(songs, listOfNotNull(player.currentMediaItem?.mediaId)) {
            // Seeking to the row index works because songs was built in queue order.
            player.seekTo(it, 0)
            player.play()
            navController.popBackStack()
        }
    }
}

/** The user's own playlists: page 0 lists them (one opens), page 1 names a new one. */
@Composable
fun userdefineplayListView(mainActivity: MainActivity, navController: NavHostController) {
    val vm = ViewModelProvider(mainActivity)[playlist_details_viewmodel::class.java]
    // remember keeps the first list it loaded. It is reloaded only after a playlist is created
    // here.
    val playlists = remember { mutableStateOf(vm.getUserPlaylists()) }
    val name = remember { mutableStateOf("") }
    MusicPage {
        MusicTopBar(stringResource(R.string.music_my_playlists), { navController.popBackStack() })
        if (currentpager.value == 1) {
            TextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.music_playlist_name)) })
            Button({
                // A blank name is ignored, and the stored name is trimmed.
                if (name.value.isNotBlank()) {
                    vm.createPlaylist(name.value.trim())
                    playlists.value = vm.getUserPlaylists()
                    name.value = ""
                    // Switching back to page 0 shows the list with the new playlist in it.
                    currentpager.value = 0
                }
            }) { Text(stringResource(R.string.music_create)) }
        } else {
            Button({ currentpager.value = 1 }) { Text(stringResource(R.string.music_new_playlist)) }
        }
        LazyColumn {
            items(playlists.value.size) { i ->
                val playlist = playlists.value[i]
                Text(playlist.playlistName, Modifier.fillMaxWidth().clickable {
                    // userdefineSongList reads the playlist's id and name from MainActivity's
                    // state. Setting isIn_selectSong to false opens the playlist's own songs
                    // rather than the chooser.
                    mainActivity.playlistId.value = playlist.playlistid
                    mainActivity.playlistName.value = playlist.playlistName
                    mainActivity.isIn_selectSong = false
                    navController.navigate(Screen.userdefineSongList.route)
                }.padding(12.dp), color = if (darkmode.value) Color.White else Color.Black, fontSize = 18.sp)
            }
        }
    }
}

/** One user playlist: its songs, or (isIn_selectSong) all served songs to choose from. */
@Composable
fun userdefineSongList(mainActivity: MainActivity, navController: NavHostController) {
    // Chosen ids are saved under the route plus the playlist id, so each playlist has its own
    // preference key.
    val key = Screen.userdefineSongList.route + mainActivity.playlistId.value
    val chosen = remember { mutableStateOf(utils.getLists(mainActivity, key)) }
    // selecting mirrors isIn_selectSong so the screen redraws when it changes, and select updates
    // both together.
    val selecting = remember { mutableStateOf(mainActivity.isIn_selectSong) }
    val served = remember { mutableStateListOf<songDetailList>() }
    fun select(on: Boolean) { mainActivity.isIn_selectSong = on; selecting.value = on }
    MusicPage {
        // In choose mode, Back leaves choose mode instead of leaving the screen.
        MusicTopBar(mainActivity.playlistName.value, { if (selecting.value) select(false) else navController.popBackStack() })
        if (selecting.value) {
            // Because this effect sits inside the if, it runs each time choose mode is entered.
            // fetchSongs also stores the songs it gets, so getSongs can find chosen ones later.
            LaunchedEffect(Unit) { fetchSongs(mainActivity, "", utils.sharedHelper.getString(mainActivity, "LanguageCode") ?: "") { served.clear(); served.addAll(it) } }
            Button({ select(false) }) { Text(stringResource(R.string.music_done)) }
            SongRows(served, chosen.value) { i ->
                val id = served[i].song_id
                // A tap toggles the song: a chosen id is removed, any other id is added. The whole
                // list is saved after every tap.
                chosen.value = if (id in chosen.value) chosen.value - id else chosen.value + id
                utils.sharedHelper.setLists(chosen.value, mainActivity, key)
            }
        } else {
            Button({ select(true) }) { Text(stringResource(R.string.music_add_songs)) }
            // The chosen ids are turned back into stored songs on each recomposition.
            val songs = ViewModelProvider(mainActivity)[songListDetails_viewmodel::class.java].getSongs(chosen.value)
            SongRows(songs) {
                // Resetting to 0 makes playSong replace the queue with this playlist's songs
                // before it seeks to the tapped index.
                initialExoplayer = 0
                playSong(mainActivity, songs, it, navController)
            }
        }
    }
}
