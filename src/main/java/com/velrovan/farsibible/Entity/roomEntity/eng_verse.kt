package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One verse of the second-language (English) text, numbered like [verse]. */
@Entity(tableName = "eng_verse")
data class eng_verse(
    @PrimaryKey(autoGenerate = true) val verse_id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String
)
