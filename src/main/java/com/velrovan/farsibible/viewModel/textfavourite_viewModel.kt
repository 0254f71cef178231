/*
 * Keeps favourite text quotes in the database and identifies a quote by its text, which toggle
 * uses both to look it up and to delete it.
 */
package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.textfavourite
import com.velrovan.farsibible.databases.bibleDatabase

/** The favourite text quotes. */
class textfavourite_viewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Taken once per ViewModel from the shared database instance.
     */
    private val dao = bibleDatabase.getInstance(application).textfavouriteDao()

    /**
     * Queries the DAO on every call.
     */
    fun allFavourites(): List<textfavourite> = dao.all()

    /**
     * Looks up by the quote's text, the same key toggle uses.
     */
    fun isFavourite(text: String): Boolean = dao.exists(text)

    /** Makes the quote a favourite, or no longer one. */
    fun toggle(favourite: textfavourite) = if (dao.exists(favourite.text)) dao.delete(favourite.text) else dao.insert(favourite)
}
