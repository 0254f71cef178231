package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The read state of one reading of a started plan (isMark 1 once read) and the plan's state
 * (active_plan, plan_completed); the columns are exactly those that Migration8To9 creates.
 */
@Entity(tableName = "readingplans_daysdetails_and_status")
data class readingplans_daysdetails_and_status(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    val planId: String,
    val startplanid: Int,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val planday: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String,
    val isMark: Int,
    val timestamp: Long,
    val active_plan: Int,
    val plan_completed: Int
)
