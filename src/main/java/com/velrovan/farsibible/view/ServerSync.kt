package com.velrovan.farsibible.view

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request.Method
import com.android.volley.toolbox.StringRequest
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.velrovan.farsibible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.Entity.roomEntity.popupimageentity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.model.chapterwiseVideo
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

private var popupImagesFetched = false

/**
 * A started Volley queue over HttpURLConnection. Built directly rather than by Volley.newRequestQueue,
 * whose fallback for Android 2.2 refers to the Apache HTTP client, which newer hosts no longer carry.
 */
internal fun requestQueue() = RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }

/** Fetches the popup images of the app id from the content server once per process and stores the new ones. */
fun workWithImageDownload(mainActivity: MainActivity) {
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)
    if (popupImagesFetched || appId.isNullOrEmpty() || !checkForInternet(mainActivity)) return
    popupImagesFetched = true
    val vm = ViewModelProvider(mainActivity)[popupimageEntity_viewmodel::class.java]
    requestQueue().add(StringRequest(utils.baseUrl + "popupimages?appId=" + appId, { body ->
        val list = JSONArray(body)
        for (i in 0 until list.length()) list.getJSONObject(i).run {
            vm.insertImage(popupimageentity(getInt("id"), getString("image"), optString("title"), appId, optString("created_at"), false))
        }
    }, { popupImagesFetched = false }))
}

/** The miracle prayers of the content server (id, title, prayer): all of them, or the one with this id; null when they can't be had. */
fun fetchMiraclePrayers(id: String?, onDone: (List<JSONObject>?) -> Unit) {
    requestQueue().add(StringRequest(utils.baseUrl + "miracleprayers" + (if (id == null) "" else "?id=" + Uri.encode(id)),
        { body -> val list = JSONArray(body); onDone(List(list.length()) { list.getJSONObject(it) }) }, { onDone(null) }))
}

/** This app's privacy policy and terms of use from the content server, as sections (title, text); null when they can't be had. */
fun fetchPrivacyAndTerms(mainActivity: MainActivity, onDone: (List<JSONObject>?) -> Unit) {
    requestQueue().add(StringRequest(utils.baseUrl + "privacyterms?package=" + mainActivity.packageName,
        { body -> val list = JSONArray(body); onDone(List(list.length()) { list.getJSONObject(it) }) }, { onDone(null) }))
}

/** The content server's support page, where the user writes to support and may attach an image. */
fun supportPageUrl() = utils.baseUrl + "media/support.html"

/** Uploads the user's notes, verse colours and bookmarks still stored offline to the content server. */
fun insert_OfflineDatas(mainActivity: MainActivity, userId: String) {
    val provider = ViewModelProvider(mainActivity)
    val body = JSONObject().put("userId", userId)
        .put("notes", JSONArray(provider[Note_viewModel::class.java].noteLiveData_list.filter { !it.isOnline }
            .map { JSONObject().put("book", it.booknum).put("chapter", it.chapternum).put("verse", it.versenum).put("note", it.note) }))
        .put("colors", JSONArray(provider[verseColorSaver_viewModel::class.java].allDatas.filter { !it.isOnline }
            .map { JSONObject().put("book", it.booknum).put("chapter", it.chapternum).put("verse", it.versenum).put("color", it.verseColor) }))
        .put("bookmarks", JSONArray(provider[Bookmark_viewModel::class.java].allData_Listdata.filter { !it.isOnline }
            .map { JSONObject().put("book", it.booknum).put("chapter", it.chapternum).put("verse", it.versenum) }))
    requestQueue().add(object : StringRequest(Method.POST, utils.baseUrl + "offlinedata",
        { gettingOfflineDataLoader.value = false }, { gettingOfflineDataLoader.value = false }) {
        override fun getBody(): ByteArray = body.toString().toByteArray()
        override fun getBodyContentType() = "application/json"
    })
}

/** The application, as the view models reach the database through it. */
private fun appOf(context: Context): Context = (context as? android.app.Activity)?.application ?: context

/** Stores this year's festivals from the content server, in the app's language, for the calendar and today's popup; then calls stored. */
fun fetchFestivals(context: Context, stored: () -> Unit = {}) {
    val dao = bibleDatabase.getInstance(appOf(context)).festivalDao()
    val year = Calendar.getInstance().get(Calendar.YEAR)
    requestQueue().add(StringRequest(utils.baseUrl + "festivals?year=$year&language=" + utils.sharedHelper.getString(context, "LanguageCode"), { body ->
        val list = JSONArray(body)
        for (i in 0 until list.length()) list.getJSONObject(i).run {
            dao.insert(newFestivalStorageClass(getInt("id"), getString("calendar_id"), getString("name"), getString("type"), getString("holiday"),
                getString("day"), getString("month"), getString("year"), 0L, 0L, 0L, getString("description"), getString("image"), "",
                getString("book"), getString("chapter"), getString("verse"), getString("verse_content"), getString("popup_title"),
                getString("popup_content"), getString("image"), getString("language"), "", "", "", 0))
        }
        stored()
    }, {}))
}

/** Fetches the open chapter's commentary into the database (then calls stored) and its video into chapterwiseVidoecontent. */
fun fetchChapterExtras(context: Context, book: Int, chapter: Int, stored: () -> Unit) {
    val dao = bibleDatabase.getInstance(appOf(context)).commentryDao()
    requestQueue().add(StringRequest(utils.baseUrl + "commentary?book=$book&chapter=$chapter", { body ->
        val list = JSONArray(body)
        for (i in 0 until list.length()) list.getJSONObject(i).run {
            dao.insert(commentrybibleEntity(getString("id"), book, chapter, getString("verse").toInt(), getString("text")))
        }
        stored()
    }, {}))
    chapterwiseVidoecontent = null
    requestQueue().add(StringRequest(utils.baseUrl + "chaptervideos?book=$book&chapter=$chapter", { body ->
        val video = JSONArray(body).optJSONObject(0)
        if (video != null && utils.booknum.value == book && chapernum.value == chapter) chapterwiseVidoecontent = video.run {
            chapterwiseVideo(getString("video_id"), getString("video_url"), getString("title"), getString("video_thumbimage"), getString("category_name"))
        }
    }, {}))
}
