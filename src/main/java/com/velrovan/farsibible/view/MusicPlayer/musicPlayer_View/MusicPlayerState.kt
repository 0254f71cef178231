package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrovan.farsibible.Room.Entitys.songDetailList

/** The user-playlist view's page: 0 lists the playlists, 1 names a new one. */
val currentpager: MutableState<Int> = mutableStateOf(0)
/** The artist screen's tab: 0 songs, 1 about. */
val changeoption: MutableState<Int> = mutableStateOf(0)

/** What the show-more screen lists: 0 albums, 1 categories, 2 artists (recent plays carry their own). */
var type = 0
/** 0 until the opened list's songs are put on the player. */
var initialExoplayer = 0
/** The song list's source: 1 artist, 3 category, 4 album. */
var checkis = 0
/** 0 until the opened artist's, album's or category's songs are fetched. */
var singerDetailsApiOnetimeHandle = 0
var apionetimeCall = 0
var musicCategorySongListApiCallRestriction = 0

// the opened artist, album or category
var artistImages = ""
var artistDescrption = ""
var artistName = ""
var singer_id = ""
var language_code = ""
var languageCode = ""
var movieId = ""
var movieName = ""

/** The show-more screen's title and items. */
var title = ""
val imageList_and_nameList: MutableList<showmoredataclass> = mutableStateListOf()

/** The playing song, as the player screen and the media session show it (state, so the screen redraws when it changes). */
var audioPlayerImage by mutableStateOf("")
var singerName by mutableStateOf("")
var songid = ""
var songName by mutableStateOf("")
var popupplaystatus = false

/** The songs of the opened artist, album or category, as fetched. */
val openedSongs: MutableList<songDetailList> = mutableStateListOf()

data class showmoredataclass(val id: String?, val image: String?, val name: String?, val type: Int = 0)
