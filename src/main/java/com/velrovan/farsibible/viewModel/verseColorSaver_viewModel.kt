package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.versecolorSaver
import com.velrovan.farsibible.databases.bibleDatabase

/** Highlight colours of verses, one per verse. */
class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).versecolorDao()

    /** Every highlight, newest first. */
    val allDatas: List<versecolorSaver> get() = dao.all()

    fun check(book: Int, chapter: Int, verse: Int): Boolean = getColor(book, chapter, verse) != null

    /** The saved colour as "#rrggbb", or null. */
    fun getColor(book: Int, chapter: Int, verse: Int): String? = dao.getColor(book, chapter, verse)

    /** Highlights a verse, replacing an earlier colour. */
    fun saveColor(book: Int, chapter: Int, verse: Int, color: String) {
        dao.delete(book, chapter, verse)
        dao.insert(versecolorSaver(0, book, chapter, verse, color, false))
    }

    fun deleteColor(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
}
