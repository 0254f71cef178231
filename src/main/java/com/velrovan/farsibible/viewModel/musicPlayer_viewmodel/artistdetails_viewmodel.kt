/*
 * Reads stored artist details from the app database and swaps the whole stored set for a served
 * one.
 */
package com.velrovan.farsibible.viewModel.musicPlayer_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.databases.bibleDatabase

/** Stored artist details. */
class artistdetails_viewmodel(application: Application) : AndroidViewModel(application) {
    /**
     * Taken once per ViewModel from the shared database instance.
     */
    private val dao = bibleDatabase.getInstance(application).artistdetailsDao()

    /**
     * Null when the DAO has no artist with this id.
     */
    fun getSingerDetails(id: String): artistdetails? = dao.getSingerDetails(id)

    /**
     * Queries on every call; nothing is cached here.
     */
    fun getAll(): List<artistdetails> = dao.getAll()

    /** Replaces the stored artists with the served ones. */
    fun replaceAll(artists: List<artistdetails>) { dao.deleteAll(); dao.insertAll(artists) }
}
