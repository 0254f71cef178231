package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A recently searched plan; the columns are exactly those that Migration8To9 creates. */
@Entity(tableName = "reading_bible_recent_search_plan")
data class reading_bible_recent_search_plan(
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    @PrimaryKey val planId: String,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val timestamp: Long
)
