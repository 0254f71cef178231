package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A calendar day (festival or holiday) with its content; date, month and year are unpadded numbers. */
@Entity(tableName = "newFestivalStorageClass")
data class newFestivalStorageClass(
    @PrimaryKey val id: Int,
    val calendar_id: String,
    val festivel_name: String,
    val festivel_type: String,
    val is_holiday: String,
    val date: String,
    val month: String,
    val year: String,
    val festivel_date: Long,
    val start_date: Long,
    val end_date: Long,
    val festivel_description: String,
    val festivel_image: String,
    val festivel_web_url: String,
    val book_number: String,
    val chapter_number: String,
    val verse_number: String,
    val verse_content: String,
    val popup_title: String,
    val popup_content: String,
    val popup_image: String,
    val language: String,
    val country: String,
    val created_at: String,
    val updated_at: String,
    val is_popup_showed: Int
)
