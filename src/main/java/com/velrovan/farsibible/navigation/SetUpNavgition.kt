/*
 * Builds the app's navigation graph in a NavHost that opens on the splash route. Each entry builds
 * a small destination object from the activity and the controller and invokes it at once with the
 * back stack entry, so a new handler is made every time that entry's content composes. Routes with
 * {name} segments declare path arguments, which the handlers read as strings from the entry's
 * bundle. The handlers' constructors take the two references in different orders: some take
 * mainActivity first and others navController first.
 */
package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.readingplanshome
import com.velrovan.farsibible.view.calendarScreen

/** The app's navigation graph: one destination per route, starting at the splash. */
@Composable
fun SetUpNavigation(navController: NavHostController, mainActivity: MainActivity) {
    // startDestination must equal a registered route string, and splash is registered without
    // placeholders just below.
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { SplashDestination(navController, mainActivity)(it) }
        composable(Screen.onboard.route) { OnboardScreen(navController, mainActivity)(it) }
        // reader
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { HomeNavEntry(mainActivity, navController)(it) }
        composable(Screen.bibleList.route) { BibleListNavEntry(mainActivity, navController)(it) }
        // search and verse compare
        composable(Screen.search.route) { ThemeFiveSearchNavEntry(mainActivity, navController)(it) }
        composable(Screen.versecompare.route) { VersecompareNavEntry(mainActivity, navController)(it) }
        // verse actions and My Library
        composable(Screen.mylib.route) { MyLibraryNavEntry(mainActivity, navController)(it) }
        // drawer: daily verse, feedback, about us
        composable(Screen.daily_verse.route) { DailyVerseNavEntry(mainActivity, navController)(it) }
        // FeedbackDestination takes navController first, and a swapped pair does not compile
        // because the two types differ. The screenName segment is read with arguments!! and passed
        // on as name.
        composable(Screen.feedback.route + "/{screenName}") { FeedbackDestination(navController, mainActivity)(it) }
        composable(Screen.AboutUs.route) { AboutUsDestination(navController, mainActivity)(it) }
        // share as image: the theme-6 home
        composable(Screen.themesixhomeScreen.route) { ThemesixhomeScreen(mainActivity, navController)(it) }
        // menus of themes 2 and 4, miracle prayers, talk to support, privacy and terms
        composable(Screen.hambarMenuScreen.route) { MenuDestination(navController, mainActivity)(it) }
        // Screen.menu.route shows the same handler as hambarMenuScreen. MenuDestination always
        // records Screen.hambarMenuScreen.route as the reading-plan handler value, whichever of
        // the two routes was used.
        composable(Screen.menu.route) { MenuDestination(navController, mainActivity)(it) }
        composable(Screen.miracelHome.route) { MiracleHomeDestination(mainActivity, navController)(it) }
        // MiraclePrayerDetailDestination reads index with ?., so a missing bundle gives the text
        // "null" rather than an exception.
        composable(Screen.description.route + "/{index}") { MiraclePrayerDetailDestination(mainActivity, navController)(it) }
        composable(Screen.talktosupport.route) { TalktosupportScreen(mainActivity, navController)(it) }
        composable(Screen.settingMenuprivacyandterms.route) { SettingMenuprivacyandtermsScreen(mainActivity, navController)(it) }
        // subscription
        composable(Screen.subscription.route) { SubscriptionDestination(mainActivity)(it) }
        // wallpapers and videos
        composable(Screen.wallpapercat.route) { WallpaperCategoryDestination(navController, mainActivity)(it) }
        composable(Screen.wallpapers.route + "/{imagecategoryid}/{imagecategoryname}") { WallpapersDestination(mainActivity, navController)(it) }
        composable(Screen.wallapaperfav.route + "/{index}") { WallpaperFavouriteDestination(navController, mainActivity)(it) }
        composable(Screen.wallpapersdownload.route + "/{index}/{value}") { WallpaperDownloadDestination(mainActivity, navController)(it) }
        composable(Screen.videocategory.route) { VideoCategoryDestination(navController, mainActivity)(it) }
        composable(Screen.videoshow.route + "/{category_id}/{category_name}") { VideoShowDestination(navController, mainActivity)(it) }
        composable(Screen.videoplay.route + "/{index}/{video_id}/{category_name1}") { VideoPlayDestination(mainActivity, navController)(it) }
        // favvideo and videofav share the {videoimage}/{id} shape but lead to different handlers.
        // FavVideoDestination records Screen.favvideo.route with the back condition
        // "videofavScreen".
        composable(Screen.favvideo.route + "/{videoimage}/{id}") { FavVideoDestination(mainActivity, navController)(it) }
        composable(Screen.videofav.route + "/{videoimage}/{id}") { VideoFavDestination(mainActivity, navController)(it) }
        // reading plans
        composable(Screen.readingplanshome.route) { readingplanshome(mainActivity, navController) }
        composable(Screen.overAllreadingPlans.route) { OverAllreadingPlansScreen(mainActivity, navController)(it) }
        composable(Screen.plansbycategory.route) { PlansbycategoryScreen(mainActivity, navController)(it) }
        composable(Screen.readingplansearchScreen.route) { ReadingplansearchScreen(mainActivity, navController)(it) }
        composable(Screen.readingplansdesc.route) { ReadingplandescScreen(mainActivity, navController)(it) }
        composable(Screen.activePlanScreen.route) { ActivePlanScreen(mainActivity, navController)(it) }
        composable(Screen.completedPlans.route) { CompletedPlansScreen(mainActivity, navController)(it) }
        composable(Screen.versedisplay.route) { VersedisplayScreen(mainActivity, navController)(it) }
        // music
        composable(Screen.MusicPlayerHome.route) { MusicPlayerHomeDestination(mainActivity, navController)(it) }
        composable(Screen.artistScreen.route) { ArtistDestination(mainActivity, navController)(it) }
        composable(Screen.audioPlayer.route) { AudioPlayerDestination(mainActivity, navController)(it) }
        composable(Screen.queueScreen.route) { QueueDestination(mainActivity, navController)(it) }
        composable(Screen.songListScreen.route) { SongListDestination(mainActivity, navController)(it) }
        composable(Screen.showMoreScreen.route) { ShowMoreDestination(mainActivity, navController)(it) }
        composable(Screen.userdefineSongList.route) { UserDefineSongListDestination(mainActivity, navController)(it) }
        composable(Screen.userdefineplayListView.route) { UserDefinePlayListNavEntry(mainActivity, navController)(it) }
        composable(Screen.songsearchScreen.route) { SongsearchNavEntry(mainActivity, navController)(it) }
        // alarm clock
        composable(Screen.alarmHome.route) { AlarmHomeDestination(mainActivity, navController)(it) }
        composable(Screen.alarmEdit.route) { AlarmEditDestination(mainActivity, navController)(it) }
        composable(Screen.alarmTrigger.route) { AlarmTriggerDestination(mainActivity, navController)(it) }
        // quotes and images
        composable(Screen.quotes.route) { QuotesDestination(mainActivity, navController)(it) }
        // FavouriteQuotesDestination reads index with arguments!!, so it throws only when the
        // bundle is absent. A missing key arrives as the text "null" and is passed on as id.
        composable(Screen.fav.route + "/{index}") { FavouriteQuotesDestination(navController, mainActivity)(it) }
        composable(Screen.imageshow.route + "/{imagecategoryid}/{imagecategoryname}") { ImageShowDestination(mainActivity, navController)(it) }
        composable(Screen.singleimage.route + "/{index}/{value}/{id}") { SingleImageDestination(mainActivity, navController)(it) }
        composable(Screen.favouriter.route + "/{position}") { FavouriteDestination(navController, mainActivity)(it) }
        // reader extras: the festival calendar
        composable(Screen.calendar.route) { calendarScreen(mainActivity, navController) }
    }
}
