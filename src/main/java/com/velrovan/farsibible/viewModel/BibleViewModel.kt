package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.databases.bibleDatabase

/** The books of the Bible; book numbers are zero-based. */
class BibleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).bookDao()

    fun getBookname(book: Int): String = dao.getBookname(book) ?: ""

    fun getChapterCount(book: Int): Int = dao.getChapterCount(book) ?: 0

    fun readAllbylist(): List<Book> = dao.readAllbylist()

    /** A verse's reference as the app shows it: "Book chapter : verse", one-based. */
    fun reference(book: Int, chapter: Int, verse: Int): String = "${getBookname(book)} ${chapter + 1} : ${verse + 1}"
}
