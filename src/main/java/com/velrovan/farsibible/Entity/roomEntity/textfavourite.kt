package com.velrovan.farsibible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite quote and its author. */
@Entity(tableName = "textfavourite")
data class textfavourite(
    @PrimaryKey val text: String,
    val author: String
)
