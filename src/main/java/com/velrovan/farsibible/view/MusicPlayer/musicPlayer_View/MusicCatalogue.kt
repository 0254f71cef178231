package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.android.volley.toolbox.StringRequest
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.requestQueue
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.moviedetails_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.playlist_details_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.songListDetails_viewmodel
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

private val musicQueue by lazy { requestQueue() }

/** "&key=value" for a music request. */
fun filter(key: String, value: String) = "&" + key + "=" + URLEncoder.encode(value, "UTF-8")

/**
 * GET music/<what> of the app's music id in language lang (the "LanguageCode" pref unless given), with
 * more filters; the answer's items go to onRows on the main thread. Offline, nothing changes.
 */
fun musicRequest(activity: MainActivity, what: String, filters: String, onRows: (List<JSONObject>) -> Unit,
                 lang: String = utils.sharedHelper.getString(activity, "LanguageCode") ?: "") {
    val app = filter("appId", utils.sharedHelper.getString(activity, utils.MUSIC_APP_ID) ?: "") + filter("lang", lang)
    musicQueue.add(StringRequest(utils.baseUrl + "music/" + what + "?" + app.drop(1) + filters, { body ->
        val items = JSONArray(body)
        onRows((0 until items.length()).map { items.getJSONObject(it) })
    }, {}))
}

/** Stores the served artists, albums and categories in their tables, calling onStored after each. */
fun fetchMusicCatalogue(activity: MainActivity, onStored: () -> Unit) {
    val provider = ViewModelProvider(activity)
    musicRequest(activity, "artists", "", { rows ->
        provider[artistdetails_viewmodel::class.java].replaceAll(rows.map {
            artistdetails(it.getString("singer_id"), it.getString("singer_name"), it.getString("singer_image"), it.getString("description"))
        })
        onStored()
    })
    musicRequest(activity, "albums", "", { rows ->
        provider[moviedetails_viewmodel::class.java].replaceAll(rows.map { moviedetails(it.getString("movie_id"), it.getString("movie_name"), it.getString("movie_image")) })
        onStored()
    })
    musicRequest(activity, "categories", "", { rows ->
        provider[playlist_details_viewmodel::class.java].replaceCategories(rows.map {
            playlist_details(0, it.getString("category_name"), it.getString("category_id"), it.getString("category_image"), it.getString("category_name"))
        })
        onStored()
    })
}

/** Fetches songs (filters as in musicRequest), stores them for the player and hands them to onSongs. */
fun fetchSongs(activity: MainActivity, filters: String, lang: String, onSongs: (List<songDetailList>) -> Unit) =
    musicRequest(activity, "songs", filters, { rows ->
        val songs = rows.map {
            songDetailList(it.getString("song_id"), it.getString("song_name"), it.getString("song_image"), it.getString("song_url"), it.getString("singer_name"))
        }
        ViewModelProvider(activity)[songListDetails_viewmodel::class.java].insertAll(songs)
        onSongs(songs)
    }, lang)

/** The opened album (checkis 4), category (3) or artist, as the recent plays keep it. */
fun openedList(image: String) = when (checkis) {
    4 -> recentlyplayedsongs(0, movieId, "", "", movieName, "", "", image, "", "")
    3 -> recentlyplayedsongs(1, "", movieId, "", "", movieName, "", "", image, "")
    else -> recentlyplayedsongs(2, "", "", singer_id, "", "", artistName, "", "", artistImages)
}

/**
 * Plays songs[index] on the shared player, each song's id as its media id; songs become the queue
 * while initialExoplayer is 0. Opens the player screen.
 */
fun playSong(activity: MainActivity, songs: List<songDetailList>, index: Int, navController: NavHostController) {
    val player = utils.exoPlayer ?: return
    if (initialExoplayer == 0) {
        player.setMediaItems(songs.map {
            MediaItem.Builder().setMediaId(it.song_id).setUri(it.song_url)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.song_name).setArtist(it.singer_name).build()).build()
        })
        player.prepare()
        initialExoplayer = 1
    }
    player.seekTo(index, 0)
    player.play()
    showSong(activity, songs[index])
    popupplaystatus = true
    navController.navigate(Screen.audioPlayer.route)
}

/** The player screen's and the media session's song. */
fun showSong(activity: MainActivity, song: songDetailList) {
    songid = song.song_id
    songName = song.song_name
    singerName = song.singer_name
    audioPlayerImage = song.song_image
    utils.sharedHelper.putString(activity, utils.lastPlayerSongId, song.song_id)
}
