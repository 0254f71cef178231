/*
 * Requests this package's settings from the content server and copies each field that the reply
 * carries into the shared preferences. Only after those writes does it start the festival fetch.
 */
package com.velrovan.farsibible.apiServices

import android.content.Context
import com.velrovan.farsibible.model.appSettings
import com.velrovan.farsibible.view.fetchFestivals
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the app's settings from the content server and stores each under the key its readers
 * read. The answer arrives on the main thread; offline, or on an error, the stored values stay.
 */
fun fetchAppSettings(context: Context) {
    Api.contentServer().fetchSettings(context.packageName).enqueue(object : Callback<appSettings> {
        override fun onResponse(call: Call<appSettings>, response: Response<appSettings>) {
            // Retrofit gives a null body for an unsuccessful status, and also for an empty reply.
            // In either case nothing is written and no festival fetch follows.
            val settings = response.body() ?: return
            // Each field is written only when the reply holds it, so an absent field leaves the
            // earlier stored value in place. The first group uses literal keys; the later ones use
            // the key names held in utils.
            settings.LanguageCode?.let { sharedHelper.putString(context, "LanguageCode", it) }
            settings.imagecatid?.let { sharedHelper.putString(context, "imagecatid", it) }
            settings.textcatid?.let { sharedHelper.putString(context, "textcatid", it) }
            settings.videocatid?.let { sharedHelper.putString(context, "videocatid", it) }
            settings.wallcatid?.let { sharedHelper.putString(context, "wallcatid", it) }
            // readingplanisenable and MUSIC_IS_ENABLE are stored with putInt, and the rest with
            // putString, so a reader must use the matching getter type.
            settings.readingplanisenable?.let { sharedHelper.putInt(context, "readingplanisenable", it) }
            settings.MUSIC_APP_ID?.let { sharedHelper.putString(context, utils.MUSIC_APP_ID, it) }
            settings.MUSIC_IS_ENABLE?.let { sharedHelper.putInt(context, utils.MUSIC_IS_ENABLE, it) }
            settings.POPUP_IMAGE_APPID?.let { sharedHelper.putString(context, utils.POPUP_IMAGE_APPID, it) }
            settings.PUSH_APP_ID?.let { sharedHelper.putString(context, utils.PUSH_APP_ID, it) }
            settings.adsType?.let { sharedHelper.putString(context, utils.adsType, it) }
            settings.bannerAdid?.let { sharedHelper.putString(context, utils.bannerAdid, it) }
            settings.mutipleBannerId?.let { sharedHelper.putString(context, utils.mutipleBannerId, it) }
            settings.intersitialAdid?.let { sharedHelper.putString(context, utils.intersitialAdid, it) }
            // the festival calendar in the language just stored
            fetchFestivals(context)
        }

        // A network or parsing failure is dropped silently: there is no retry, and fetchFestivals
        // is not called.
        override fun onFailure(call: Call<appSettings>, t: Throwable) {}
    })
}
