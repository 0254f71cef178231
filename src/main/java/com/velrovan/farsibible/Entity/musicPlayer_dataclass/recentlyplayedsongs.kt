package com.velrovan.farsibible.Entity.musicPlayer_dataclass

/** A recently played album (type 0), category (type 1) or artist (type 2), kept as JSON in the preferences. */
data class recentlyplayedsongs(
    val type: Int,
    val album_id: String,
    val category_id: String,
    val singer_id: String,
    val albumname: String,
    val category_name: String,
    val singername: String,
    val albumImage: String,
    val categoryImage: String,
    val artistImage: String
)
