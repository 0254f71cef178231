package com.velrovan.farsibible.viewModel.musicPlayer_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.databases.bibleDatabase

/** Stored playlists: the served categories and the user's own playlists. */
class playlist_details_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).playlistDetailsDao()

    fun getCategories(): List<playlist_details> = dao.getCategories()

    fun getUserPlaylists(): List<playlist_details> = dao.getUserPlaylists()

    /** Replaces the stored categories with the served ones; the user's playlists stay. */
    fun replaceCategories(categories: List<playlist_details>) { dao.deleteCategories(); dao.insertAll(categories) }

    /** A new user playlist of this name. */
    fun createPlaylist(name: String) = dao.insertAll(listOf(playlist_details(0, name, "", "", "")))
}
