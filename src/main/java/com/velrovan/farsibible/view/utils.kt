/*
 * Keeps app-wide configuration, preference keys and globals in one companion object that screens
 * read and write directly. The key constants are the names passed to SettingsStore, which keeps
 * every setting in one private SharedPreferences file and returns defaults for missing keys.
 * Navigation uses plain String fields that one screen sets and another reads when going back.
 * setNavControllerrs must run before getNavControllerrs is called. Lists are saved as single
 * strings: plain lists joined by newlines, and recently played items as Gson JSON.
 */
package com.velrovan.farsibible.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.facebook.CallbackManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.Gson
import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

/** The app's configuration, preference keys and the few globals shared between screens. */
class utils {
    companion object {
        // ---- configuration: 1 = Bible app; APPTHEME is the design (5 = the theme-five drawer)
        @JvmField var APPTYPE = 1
        @JvmField var APPTHEME = 5
        @JvmField var designSixOldTestamentIsEnable = 0
        @JvmField var isTamilBible = 0
        /**
         * Gives callers a function form of the flag; it reads the field on each call, so any later
         * assignment shows up here.
         */
        fun isTamilBible(): Int = isTamilBible

        /** The app's own content server; tests and the start point it at the port they started. */
        @JvmField var baseUrl = "http://localhost:8080/"

        // ---- preference keys
        const val theme = "theme"
        /**
         * Each value is the literal key written to the preferences file, so changing a value, not
         * just a name, leaves settings already saved under the old string unread.
         */
        const val dark = "dark"
        const val AD_KEY = "AD_KEY"
        const val aleramTime = "aleramTime"
        const val dailyNotificationOff = "dailyNotificationOff"
        const val PUSH_APP_ID = "PUSH_APP_ID"
        const val POPUP_IMAGE_APPID = "POPUP_IMAGE_APPID"
        const val MUSIC_IS_ENABLE = "MUSIC_IS_ENABLE"
        const val MUSIC_APP_ID = "MUSIC_APP_ID"
        const val USER_ID = "USER_ID"
        const val booknum_key = "booknum_key"
        const val chapternum = "chapternum"
        const val tts_currentverse = "tts_currentverse"
        const val texttospeechlanguagecode = "texttospeechlanguagecode"
        const val lastPlayerSongId = "lastPlayerSongId"
        const val fontis = "fontis"
        const val adsType = "adsType"
        const val bannerAdid = "bannerAdid"
        const val mutipleBannerId = "mutipleBannerId"
        const val subscriptionEnable = "subscriptionEnable"
        const val recentsearchListKey = "recentsearchListKey"
        const val recentsearchListKey_is_avilable = "recentsearchListKey_is_avilable"
        const val onboardingDone = "onboardingDone"

        // ---- request codes
        const val RC_SIGN_IN = 9001
        /**
         * These two request codes must differ so that the sign-in result and the image upload
         * result can be told apart when they come back.
         */
        const val KEY_UPLOAD_IMAGE = 9002

        // ---- sizes (sp / dp)
        @JvmField var fontsizefortoppar = 16
        /**
         * Plain Ints, not Compose state, so changing one at runtime does not recompose screens
         * that have already read it.
         */
        @JvmField var default_fontSize = 16
        @JvmField var textcontent = 18
        @JvmField var listTextSize = 16
        @JvmField var font = 14
        @JvmField var icon = 24
        @JvmField var iconfortopbar = 24
        @JvmField var iconcircle = 36
        @JvmField var pinIconSize = 15
        @JvmField var paddingfornext = 16
        @JvmField var heightfortextquotes = 300
        @JvmField var heightforimage = 350
        @JvmField var heightforcircleshapeforcolor = 60
        @JvmField var letterlinespacing = 0
        @JvmField var lineHightspacing = 28

        // ---- text and look
        const val Verse_table_name = "verse"
        const val persian = "fa"
        /**
         * Created once when the companion loads, so every screen shares this FontFamily instance.
         */
        val IMPACT_FONTS = FontFamily(Font(R.font.regular))
        /**
         * Kept as hex strings rather than Color values, so callers must convert them before
         * drawing.
         */
        val color_popup = listOf("#3e54af", "#043153", "#009000", "#8e24aa", "#c62828", "#ef6c00", "#00838f", "#37474f")
        /**
         * One source shared by every caller, so an interaction from one component that uses it
         * reaches every other component that uses it.
         */
        val interactionSource = MutableInteractionSource()

        // ---- popup ids (commonpopupvariable)
        const val closeCommonPopup = 0
        /**
         * One variable holds which popup is open, so each id here must stay distinct from the
         * others and from closeCommonPopup.
         */
        const val addNotesPopup = 1
        const val markUsReadPopupn = 2
        const val bookmarkDeleteAlert = 3
        const val highLighAlert = 4
        const val noteAlertPopup = 5

        // ---- globals
        val booknum: MutableState<Int> = mutableStateOf(0)
        @JvmField var libearyChapterNo = -1
        /**
         * These route and back-handling fields are plain vars, not state: writing one recomposes
         * nothing, and a reader gets whatever any screen wrote last.
         */
        @JvmField var readingplanScreenHandler = ""
        @JvmField var screenBackCondition = ""
        @JvmField var screenBackHandler = ""
        @JvmField var routevalue_compare = ""
        @JvmField var songList_Screen = ""
        @JvmField var versereadscreenvalue = ""
        @JvmField var screenHandling_variableForReadingPlans = ""
        @JvmField var readingplan_search_screen_backHandler = ""
        @JvmField var activity: Activity? = null
        @JvmField var alarmTriggerNavigarion: NavHostController? = null
        private var navControllerrs: NavHostController? = null
        @JvmField var exoPlayer: ExoPlayer? = null
        @JvmField var playerView: StyledPlayerView? = null
        @JvmField var mFilePathCallback: ValueCallback<Array<Uri?>?>? = null
        @JvmField var callbackManager: CallbackManager? = null
        @JvmField var screenShortbitmap: Bitmap? = null
        /** The backgrounds a verse or quote is drawn on as an image. */
        @JvmField val verseBackground = listOf(R.drawable.verse_background1, R.drawable.verse_background2, R.drawable.verse_background3, R.drawable.verse_background4)

        fun setActivity(activity: MainActivity) { this.activity = activity }
        fun setNavControllerrs(navController: NavHostController) { navControllerrs = navController }
        /**
         * The !! throws a NullPointerException if this runs before setNavControllerrs, so the
         * NavHost must be stored before any screen, subscription included, builds its top bar.
         */
        fun getNavControllerrs(): NavHostController = navControllerrs!!
        fun setAlarmTriggerNavigarion(navController: NavHostController) { alarmTriggerNavigarion = navController }
        fun setReadingplanScreenHandler(route: String) { readingplanScreenHandler = route }
        fun setScreenBackCondition(value: String) { screenBackCondition = value }
        fun setScreenBackHandler(value: String) { screenBackHandler = value }
        fun setRoutevalue_compare(route: String) { routevalue_compare = route }
        fun setSongList_Screen(route: String) { songList_Screen = route }
        fun setVersereadscreenvalue(route: String) { versereadscreenvalue = route }
        fun setScreenHandling_variableForReadingPlans(route: String) { screenHandling_variableForReadingPlans = route }
        fun setReadingplan_search_screen_backHandler(route: String) { readingplan_search_screen_backHandler = route }

        /**
         * On Android 8 and later, ANDROID_ID differs per app signing key and per user. A null from
         * Settings.Secure is turned into an empty String, so callers never get null.
         */
        @SuppressLint("HardwareIds")
        fun GetDevice_UDID(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * Toast.makeText needs a thread with a Looper, so call this from the main thread.
         */
        fun ToastMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Masks screenLayout down to its size bits and counts LARGE and XLARGE as tablets; a phone
         * reporting NORMAL (2) is below LARGE (3), so it returns false.
         */
        fun isTabDevice(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /** The app's settings, in one SharedPreferences file; a missing String reads as "". */
        val sharedHelper = SettingsStore

        object SettingsStore {
            /**
             * This runs on every call; getSharedPreferences returns the same cached instance for a
             * given name within the process.
             */
            private fun prefs(context: Context) = context.getSharedPreferences("bible_settings", Context.MODE_PRIVATE)
            fun getString(context: Context, key: String): String? = prefs(context).getString(key, "")
            /**
             * apply() updates memory at once and writes to disk in the background, so a get right
             * after sees the new value.
             */
            fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()
            /**
             * Missing keys read as false, 0 or 0L. A key stored with a different type makes the
             * getter throw ClassCastException.
             */
            fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)
            fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
            fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)
            fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
            fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)
            fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
            /**
             * Joins the items with newlines, so ["a", "b"] is stored as "a\nb"; an item that
             * itself contains a newline comes back from getLists as several items.
             */
            fun setLists(list: List<String>, context: Context, key: String) =
                prefs(context).edit().putString(key, list.joinToString("\n")).apply()
            /** The recently played albums, categories and artists kept under key, oldest first. */
            fun getList_recentrlyPlayed(context: Context, key: String): List<recentlyplayedsongs> =
                Gson().fromJson(getString(context, key).orEmpty().ifEmpty { "[]" }, Array<recentlyplayedsongs>::class.java).toList()
            /** Appends a played album, category or artist, dropping its earlier entry. */
            fun addRecentlyPlayed(context: Context, key: String, played: recentlyplayedsongs) = putString(context, key,
                Gson().toJson(getList_recentrlyPlayed(context, key).filter { it != played } + played))
        }

        // ---- reader: the interstitial ad's unit id (preference key)
        const val intersitialAdid = "intersitialAdid"

        // ---- search: reads back a list that sharedHelper.setLists stored (the recent searches)
        fun getLists(context: Context, key: String): List<String> =
            sharedHelper.getString(context, key).orEmpty().split("\n").filter { it.isNotEmpty() }

        // ---- quotes: which of verseBackground a shown quote has
        data class verse(val indeximage: Int)
    }
}
