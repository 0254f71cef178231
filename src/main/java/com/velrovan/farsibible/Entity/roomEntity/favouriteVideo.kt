package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A served video (GET video/list); the rows of the table are the videos the user liked. */
@Entity(tableName = "favouriteVideo")
data class favouriteVideo(
    @PrimaryKey val video_id: String,
    val video_url: String,
    val video_title: String,
    val video_thumbimage: String,
    val category_name: String
)
