package com.velrovan.farsibible.Room.Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A music artist (singer). */
@Entity(tableName = "artistdetails")
data class artistdetails(
    @PrimaryKey val singer_id: String,
    val singer_name: String,
    val singer_image: String,
    val description: String
)
