package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The user's note on a verse; isOnline is true once it has been uploaded. */
@Entity(tableName = "note")
data class Note(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val note: String,
    val isOnline: Boolean
)
