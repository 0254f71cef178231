package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.databases.bibleDatabase

/** Reads the Bible text; book, chapter and verse numbers are zero-based. */
class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).verseDao()

    /** The title of the verses last loaded, set by setNamevalue. */
    val namevalue = mutableStateOf("")

    /** The verses of the book last loaded by getVerseByChapter/getVerseByChapterNum; null while none is. */
    val value = mutableStateOf<List<verse>?>(null)

    fun getverse(book: Int, chapter: Int, verse: Int): String? = dao.getverse(book, chapter, verse)

    fun versebybook(book: Int, chapter: Int): List<verse> = dao.versebybook(book, chapter)

    /** Every verse the database holds, in book order (the daily verse is picked among them). */
    fun allVerses(): List<verse> = dao.allVerses()

    fun getparticularChaperversecount(book: Int, chapter: Int): List<verse> = dao.versebybook(book, chapter)

    /** The second-language verses of a chapter, for the compare and theme-3 lines. */
    fun engversebybook(book: Int, chapter: Int): List<eng_verse> = dao.engversebybook(book, chapter)

    /** The verses that hold word, any case, in book order; LIKE's wildcards in word match only themselves. */
    fun searchverses(word: String): List<verse> = dao.search(word).filter { it.content.contains(word, true) }

    fun setNamevalue(name: String) {
        namevalue.value = name
    }

    fun setValue(verses: List<verse>?) {
        value.value = verses
    }

    fun getVerseByChapter(book: Int, tableName: String, locale: String) = getVerseByChapterNum(book, tableName, locale)

    /** Loads all verses of a book from the table named tableName ("verse" or "eng_verse") into value. */
    fun getVerseByChapterNum(book: Int, tableName: String, locale: String) {
        value.value = if (tableName == "eng_verse") dao.engVersesOfBook(book) else dao.versesOfBook(book)
    }
}
