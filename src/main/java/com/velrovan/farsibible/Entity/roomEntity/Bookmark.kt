package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bookmarked verse; isOnline is true once it has been uploaded. */
@Entity(tableName = "bookmark")
data class Bookmark(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val content: String,
    val isOnline: Boolean
)
