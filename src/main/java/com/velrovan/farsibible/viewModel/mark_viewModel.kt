package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.view.markVerseAction

/** Chapters marked as read. */
class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).markDao()

    fun finder(book: Int, chapter: Int): Boolean = dao.finder(book, chapter)

    /** Marks a chapter read; a chapter is marked once. */
    fun insertnewmark(mark: MarkAsReadEntity) {
        if (!finder(mark.booknum, mark.chapternum)) dao.insert(mark)
    }

    fun delete(mark: MarkAsReadEntity) = dao.delete(mark.booknum, mark.chapternum)

    /** The "mark this" button: marks the chapter on screen and shows the marked popup. */
    fun markShownChapter() = markVerseAction(this).invoke()
}
