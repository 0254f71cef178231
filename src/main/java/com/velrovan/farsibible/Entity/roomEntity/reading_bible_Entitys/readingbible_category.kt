package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A reading-plan category; the columns are exactly those that Migration8To9 creates. */
@Entity(tableName = "readingbible_category")
data class readingbible_category(
    val categoryColor: String,
    @PrimaryKey val categoryId: String,
    val categoryImageUrl: String,
    val categoryTitle: String,
    val plan_count: Int
)
