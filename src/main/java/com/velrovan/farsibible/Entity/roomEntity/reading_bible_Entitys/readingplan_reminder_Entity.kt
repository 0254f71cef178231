package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A plan's daily reminder; the columns are exactly those that Migration8To9 creates. */
@Entity(tableName = "readingplan_reminder_Entity")
data class readingplan_reminder_Entity(
    @PrimaryKey val id: Int,
    val planid: String,
    val planName: String,
    val planDescription: String,
    val planday: String,
    val totalplanday: String,
    val remindertimestamp: Long,
    val status: Int,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planImage: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String
)
