package com.velrovan.farsibible.Room.Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A song known to the player, looked up by the player's media id. */
@Entity(tableName = "songDetailList")
data class songDetailList(
    @PrimaryKey val song_id: String,
    val song_name: String,
    val song_image: String,
    val song_url: String,
    val singer_name: String
)
