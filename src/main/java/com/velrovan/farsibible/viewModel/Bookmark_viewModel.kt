package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.Bookmark
import com.velrovan.farsibible.databases.bibleDatabase

/** Bookmarked verses. */
class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).bookmarkDao()

    /** Every bookmark, newest first. */
    val allData_Listdata: List<Bookmark> get() = dao.all()

    fun BookmarkChecker(book: Int, chapter: Int, verse: Int): Boolean = dao.exists(book, chapter, verse)

    /** Bookmarks a verse once; content is the verse text shown in the library. */
    fun insertBookmark(book: Int, chapter: Int, verse: Int, content: String) {
        if (!BookmarkChecker(book, chapter, verse)) dao.insert(Bookmark(0, book, chapter, verse, content, false))
    }

    fun deleteBookmark(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
}
