package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One reading of a plan day (Migration8To9). Book and chapter are zero-based numbers as text;
 * versenum is a verse or a range such as "4-9".
 */
@Entity(tableName = "planday_activity")
data class planday_activity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val planId: String,
    val day: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String
)
