package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A served wallpaper (GET wallpaper/images); the rows of the table are the user's favourites. */
@Entity(tableName = "favouriteWallpaper")
data class favouriteWallpaper(
    @PrimaryKey val image_id: String,
    val image_url: String,
    val image_title: String,
    val category_name: String
)
