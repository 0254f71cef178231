package com.velrovan.farsibible.model

/** A wallpaper or video category of the content server. */
data class mediaCategory(
    val category_id: String,
    val category_name: String,
    val category_image: String
)
