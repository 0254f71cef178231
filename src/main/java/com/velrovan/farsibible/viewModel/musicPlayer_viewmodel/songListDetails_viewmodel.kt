package com.velrovan.farsibible.viewModel.musicPlayer_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.databases.bibleDatabase

/** Stored song details, looked up by the player's media id. */
class songListDetails_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).songDetailListDao()

    /** The song's details; an unknown song has an empty name and image. */
    fun getAlldatasBy_songId(id: String): songDetailList = dao.getSong(id) ?: songDetailList(id, "", "")
}
