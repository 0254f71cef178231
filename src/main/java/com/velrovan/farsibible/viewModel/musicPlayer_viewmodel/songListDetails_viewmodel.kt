package com.velrovan.farsibible.viewModel.musicPlayer_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.databases.bibleDatabase

/** Stored song details, looked up by the player's media id. */
class songListDetails_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).songDetailListDao()

    /** The song's details; an unknown song has an empty name and image. */
    fun getAlldatasBy_songId(id: String): songDetailList = dao.getSong(id) ?: songDetailList(id, "", "", "", "")

    fun insertAll(songs: List<songDetailList>) = dao.insertAll(songs)

    /** The stored songs of these ids, in the order given. */
    fun getSongs(ids: List<String>): List<songDetailList> = dao.getSongs(ids).sortedBy { ids.indexOf(it.song_id) }
}
