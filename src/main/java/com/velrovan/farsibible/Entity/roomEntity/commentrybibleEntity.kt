package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A verse commentary; the columns are exactly those that Migration9To10 creates. */
@Entity(tableName = "commentrybibleEntity")
data class commentrybibleEntity(
    @PrimaryKey val id: String,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verse_details: String
)
