package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One book of the Bible: zero-based number, shown title, long (English) name and chapter count. */
@Entity(tableName = "Book")
data class Book(
    @PrimaryKey val book_num: Int,
    val title: String,
    val long_name: String,
    val chapter_count: Int
) {
    // The readers of the book list use both spellings for the same name.
    val longname: String get() = long_name
}
