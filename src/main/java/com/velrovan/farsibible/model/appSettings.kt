package com.velrovan.farsibible.model

/** The app's settings as the content server sends them; a field the server leaves out is null. */
data class appSettings(
    val LanguageCode: String?,
    val imagecatid: String?,
    val textcatid: String?,
    val videocatid: String?,
    val wallcatid: String?,
    val readingplanisenable: Int?,
    val MUSIC_APP_ID: String?,
    val MUSIC_IS_ENABLE: Int?,
    val POPUP_IMAGE_APPID: String?,
    val PUSH_APP_ID: String?,
    val adsType: String?,
    val bannerAdid: String?,
    val mutipleBannerId: String?,
    val intersitialAdid: String?,
)
