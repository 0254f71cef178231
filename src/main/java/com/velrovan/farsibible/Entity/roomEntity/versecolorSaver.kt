package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The highlight colour ("#rrggbb") saved for a verse; isOnline is true once it has been uploaded. */
@Entity(tableName = "versecolorSaver")
data class versecolorSaver(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verseColor: String,
    val isOnline: Boolean
)
