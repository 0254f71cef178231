package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.Note
import com.velrovan.farsibible.databases.bibleDatabase

/** The user's notes on verses, one per verse. */
class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).noteDao()

    /** Every note, newest first. */
    val noteLiveData_list: List<Note> get() = dao.all()

    fun NoteChecker(book: Int, chapter: Int, verse: Int): Boolean = dao.getNote(book, chapter, verse) != null

    fun getNote(book: Int, chapter: Int, verse: Int): String? = dao.getNote(book, chapter, verse)

    /** Saves the note of a verse, replacing an earlier one. */
    fun insertNote(book: Int, chapter: Int, verse: Int, note: String) {
        dao.delete(book, chapter, verse)
        dao.insert(Note(0, book, chapter, verse, note, false))
    }

    fun deleteNote(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
}
