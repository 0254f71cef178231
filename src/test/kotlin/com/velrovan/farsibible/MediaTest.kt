/*
 * Robolectric tests walk the drawer to the wallpaper and video screens, which are served by a
 * ContentServer on a free local port. They follow a download, setting a wallpaper, favourites, a
 * like and a report through to the content resolver, WallpaperManager, the view model and the
 * server. The served rule prepares the server and the stored ids before compose launches
 * MainActivity, and stops the server in finally even when the test fails. waitFor idles the paused
 * main looper on each poll, so server replies posted back to it are handled.
 */
package com.velrovan.farsibible

import android.app.Application
import android.app.WallpaperManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.themefivemenulist
import com.velrovan.farsibible.view.themefoursubfunctionoffeature
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.mediaFavourite_viewmodel
import contentserver.ContentServer
import contentserver.MediaRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Wallpapers and videos, from the theme-5 drawer, served by the content server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set by served before each test body; tests read its port and its reports.
     */
    private lateinit var server: ContentServer

    /** The stand-in serves the app's categories; the drawer is built again with the served ids. */
    private val served = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Port 0 lets the server take a free port, which is read back with port().
                server = ContentServer.start(0)
                try {
                    utils.baseUrl = "http://localhost:${server.port()}/"
                    val app = ApplicationProvider.getApplicationContext<Application>()
                    listOf("imagecatid" to "1", "videocatid" to "3", "wallcatid" to "4").forEach { (k, v) -> utils.sharedHelper.putString(app, k, v) }
                    // These lists are global. Emptied before the activity starts, the drawer
                    // cannot reuse entries built from another test's settings.
                    themefivemenulist.clear(); themefoursubfunctionoffeature.clear()
                    base.evaluate()
                } finally {
                    server.stop()
                }
            }
        }
    }

    /**
     * served runs after readerStart and before compose, so MainActivity starts with the server's
     * baseUrl and ids already stored.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(served).around(compose)

    private fun str(id: Int) = compose.activity.getString(id)
    /**
     * Taps the first match, so a text shown on several nodes does not fail the lookup.
     */
    private fun click(text: String) { compose.onAllNodesWithText(text).onFirst().performClick(); settle(compose, 1000) }
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    /**
     * Polls for up to 10 seconds. Without idling the main looper inside the condition, callbacks
     * posted to it would never run and the condition would never change.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The first clickable node, the top bar's back arrow.
     */
    private fun back() { compose.onAllNodes(hasClickAction()).onFirst().performClick(); settle(compose, 1000) }
    private fun drawer(entry: Int) {
        settle(compose, 3000); compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        // The drawer's list is the scrollable node that holds My Library. It is scrolled to the
        // entry, which may lie off screen.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(entry)))
        click(str(entry))
    }
    /**
     * Searches the view tree depth-first and returns the first StyledPlayerView, or null when none
     * is attached.
     */
    private fun playerView(view: View): StyledPlayerView? = view as? StyledPlayerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    @Test
    fun wallpaperCategoriesAreServedAndAWallpaperDownloadsBecomesTheWallpaperAndAFavourite() {
        drawer(R.string.label_Quotes)
        click(str(R.string.wallpapers))
        assertEquals(Screen.wallpapercat.route, route())
        // Waiting for one category's name ensures the served list has arrived before the other
        // names are checked.
        waitForText("صلیب")
        assertTrue(shown("طبیعت") && !shown("دیگر"))
        click("طبیعت")
        waitForText("آسمان آبی")
        assertTrue(shown("دشت سبز") && !shown("صلیب سرخ"))
        click("آسمان آبی")
        // The route is compared by prefix, since the current route carries more than the screen's
        // base route.
        assertTrue(route()!!.startsWith(Screen.wallpapersdownload.route))

        val resolver = shadowOf(compose.activity.contentResolver)
        click(str(R.string.wallpaper_download))
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wallpaper_saved) }
        // single() fails unless the download made exactly one insert. That insert goes into
        // external images, with a file name that carries the wallpaper's id.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("wallpaper_402.png", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        click(str(R.string.wallpaper_set_as))
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wallpaper_set) }
        // The shadow holds a bitmap for the system wallpaper once it has been set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(compose.activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))

        click(str(R.string.favourite_add))
        compose.onNodeWithText(str(R.string.favourite_remove)).assertExists()
        back(); back()
        click(str(R.string.favourite_wallpapers))
        // Only the wallpaper that was added appears in favourites.
        assertTrue(shown("آسمان آبی") && !shown("دشت سبز"))
        click("آسمان آبی")
        compose.onNodeWithText(str(R.string.favourite_remove)).assertExists()
    }

    @Test
    fun aCategoryListsItsVideosOnePlaysALikeMakesItAFavouriteAndAReportReachesTheServer() {
        drawer(R.string.videos)
        assertEquals(Screen.videocategory.route, route())
        waitForText("سرودها")
        click("موعظه‌ها")
        waitForText("پسر گمشده")
        assertTrue(shown("موعظه کوه") && !shown("سرود شکرگزاری"))
        click("پسر گمشده")
        assertTrue(route()!!.startsWith(Screen.videoplay.route))
        val player = playerView(compose.activity.window.decorView)!!.player!!
        // The player's media item points at the served clip under baseUrl.
        assertEquals(utils.baseUrl + "media/video_clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        compose.onNodeWithContentDescription("پسر گمشده").performTouchInput { doubleClick() }
        settle(compose, 500)
        // The like from the double tap is read from the activity-scoped view model. Its favourites
        // hold only the played video's id.
        assertEquals(listOf("302"), ViewModelProvider(compose.activity)[mediaFavourite_viewmodel::class.java].favouriteVideos().map { it.video_id })

        click(str(R.string.report_video))
        click(str(R.string.label_cancel))
        click(str(R.string.report_video))
        click(str(R.string.label_report))
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.report_sent) }
        // The cancelled first report sends nothing: the server holds exactly one report, for the
        // played video.
        assertEquals(listOf("302"), MediaRoutes.reports(server).map { it["video_id"] })

        back()
        click(str(R.string.favourite_videos))
        assertTrue(route()!!.startsWith(Screen.videofav.route))
        // Favourites list the liked video and not the other one.
        assertTrue(shown("پسر گمشده") && !shown("موعظه کوه"))
    }
}
