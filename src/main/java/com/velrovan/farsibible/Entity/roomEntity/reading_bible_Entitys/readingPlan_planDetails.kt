package com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A reading plan's details; the columns are exactly those that Migration8To9 creates. */
@Entity(tableName = "readingPlan_planDetails")
data class readingPlan_planDetails(
    @PrimaryKey val id: Int,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    val planId: String,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val type: Int
)
