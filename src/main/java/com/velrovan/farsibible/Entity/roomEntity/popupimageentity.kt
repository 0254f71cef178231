package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A popup image fetched from the server; loadedFlag is true once it has been shown. */
@Entity(tableName = "popupimageentity")
data class popupimageentity(
    @PrimaryKey val id: Int,
    val image: String,
    val title: String,
    val appId: String,
    val created_at: String,
    val loadedFlag: Boolean
)
