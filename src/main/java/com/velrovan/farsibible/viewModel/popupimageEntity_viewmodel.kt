package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.popupimageentity
import com.velrovan.farsibible.databases.bibleDatabase

/** The stored popup images and whether each has been shown. */
class popupimageEntity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).popupimageDao()

    fun checkIfTheImageIsHere(): Boolean = dao.any()

    fun getNonLoadedANDLoadedImage(loaded: Boolean): List<popupimageentity> = dao.byLoaded(loaded)

    fun updateLoadedImage(loaded: Boolean, id: Int) = dao.updateLoaded(loaded, id)

    /** Stores a fetched image; an image already stored keeps its row and flag. */
    fun insertImage(image: popupimageentity) = dao.insert(image)
}
