package com.velrovan.farsibible.model

/** The video made for a chapter, as the content server sends it. */
data class chapterwiseVideo(
    val video_id: String,
    val video_url: String,
    val video_title: String,
    val video_thumbimage: String,
    val category_name: String
)
