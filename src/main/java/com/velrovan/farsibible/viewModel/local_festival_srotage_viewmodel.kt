/*
 * Gives screens the festival calendar rows stored in the app's shared Room database.
 */
package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.databases.bibleDatabase

/** The stored festival calendar. */
class local_festival_srotage_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).festivalDao()

    /**
     * A getter, so each read queries the DAO again.
     */
    val allfestivaldatas: List<newFestivalStorageClass> get() = dao.all()
}
