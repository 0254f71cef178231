package com.velrovan.farsibible.Room.Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A playlist, with the category it shows as in the show-more list. */
@Entity(tableName = "playlist_details")
data class playlist_details(
    @PrimaryKey(autoGenerate = true) val playlistid: Int,
    val playlistName: String,
    val category_id: String,
    val category_image: String,
    val category_name: String
)
