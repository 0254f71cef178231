/*
 * Reads the stored albums and replaces them all at once with a served list.
 */
package com.velrovan.farsibible.viewModel.musicPlayer_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.databases.bibleDatabase

/** Stored albums. */
class moviedetails_viewmodel(application: Application) : AndroidViewModel(application) {
    /**
     * Taken once per ViewModel from the shared database instance.
     */
    private val dao = bibleDatabase.getInstance(application).moviedetailsDao()

    /**
     * Queries on every call; nothing is cached here.
     */
    fun getAll(): List<moviedetails> = dao.getAll()

    /** Replaces the stored albums with the served ones. */
    fun replaceAll(albums: List<moviedetails>) { dao.deleteAll(); dao.insertAll(albums) }
}
