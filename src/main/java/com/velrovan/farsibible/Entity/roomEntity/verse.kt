package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One verse of the app's text; book, chapter and verse numbers are zero-based. */
@Entity(tableName = "verse")
data class verse(
    @PrimaryKey(autoGenerate = true) val verse_id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String
)
