package com.velrovan.farsibible.Room.Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A music album. */
@Entity(tableName = "moviedetails")
data class moviedetails(
    @PrimaryKey val movie_id: String,
    val movie_name: String,
    val movie_image: String
)
