/*
 * Robolectric UI tests that drive MainActivity through the music screens against a ContentServer
 * started on a free port, checking which albums, artists and songs appear, what the shared
 * ExoPlayer queues and plays, how user playlists and search behave, and how the player service's
 * notification and media session control playback. The rule chain sets the order: the server rule
 * runs outermost, so the base URL, theme 4 and the emptied menu list are in place before the
 * fresh-start and reader-start rules and the activity launch. Its finally block runs after
 * everything inside has torn down. Helpers find nodes by text, wait for them, and read the nav
 * controller's current route.
 */
package com.velrovan.farsibible

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.NotificationId
import com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager.PlayerService
import com.velrovan.farsibible.view.iconsSettingmenusScreen
import com.velrovan.farsibible.view.utils
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The music player, opened from the menu of theme 4, against the content server stand-in's catalogue (stubs/data/music_*.tsv). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MusicTest {
    /**
     * Application context, used for the shared-preference reads and for the Robolectric shadows of
     * system services.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val compose = createAndroidComposeRule<MainActivity>()
    private val server = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Port 0 lets the server take any free port; the URL built from it must be set
                // before the activity starts, which the rule order guarantees.
                val server = ContentServer.start(0)
                utils.baseUrl = "http://localhost:${server.port()}/"
                // These globals are set before every test, so a value left by an earlier test
                // cannot reach this one.
                initialSessionCompact = 0
                utils.APPTHEME = 4
                iconsSettingmenusScreen.clear()
                // Stopping the server and restoring theme 5 sit in finally, so they also run when
                // the test fails and later test classes do not start in theme 4.
                try { base.evaluate() } finally { server.stop(); utils.APPTHEME = 5; iconsSettingmenusScreen.clear() }
            }
        }
    }

    /**
     * Outer to inner: server, fresh start with notification permission granted, reader start, then
     * the compose rule, which launches MainActivity last.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(freshStart(grantNotifications = true)).around(readerStart()).around(compose)

    private fun str(id: Int) = compose.activity.getString(id)
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    /**
     * Returns the number of nodes showing the text, 0 when there are none, so it checks both
     * absence and exact counts.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    /**
     * Throws if the text has not appeared within ten seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shows(text) > 0 }
    /**
     * onNodeWithText fails when more than one node shows the text; the 500 ms settle lets
     * navigation and recomposition finish before the next step.
     */
    private fun click(text: String) { waitFor(text); compose.onNodeWithText(text).performClick(); settle(compose, 500) }
    /**
     * Lists the media ids of the player's whole queue in order; it throws if no player has been
     * created yet.
     */
    private fun mediaIds() = utils.exoPlayer!!.let { p -> (0 until p.mediaItemCount).map { p.getMediaItemAt(it).mediaId } }

    /** The served settings enable music; the menu of theme 4 then opens the music home. */
    private fun openMusic() {
        // Polls until the fetched settings have stored MUSIC_IS_ENABLE as 1; the menu entry
        // depends on it.
        compose.waitUntil(10_000) { utils.sharedHelper.getInt(app, utils.MUSIC_IS_ENABLE) == 1 }
        settle(compose, 2000)
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        // The music entry may lie below the menu's visible area, so the scrollable list is
        // scrolled until it is composed.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(str(R.string.music)))
        click(str(R.string.music))
        assertEquals(Screen.MusicPlayerHome.route, route())
    }

    /** The media session's callback, to which the system hands the session's commands (Robolectric has no such system service). */
    private fun sessionCallback(): MediaSessionCompat.Callback {
        // Reflection reads the private mImpl field of the app's mediaSessionCompat and calls its
        // getCallback, because no system service delivers session commands here.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(mediaSessionCompat)
        return impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
    }

    /** From the music home: the album Psalms of Dawn, its song Morning Light (or the song given). */
    private fun playFromAlbum(song: String = "Morning Light") {
        click("Psalms of Dawn")
        assertEquals(Screen.songListScreen.route, route())
        // Waiting for a song of the album shows that its list has loaded before the chosen song is
        // clicked.
        waitFor("Shepherd Song")
        click(song)
    }

    @Test
    fun homeShowsServedAlbumsAndArtistsAnAlbumListsItsSongsAndAPlayedSongShowsUnderRecentPlays() {
        openMusic()
        waitFor("Psalms of Dawn")
        // The message argument names the artist or album that failed; each must appear exactly
        // once.
        listOf("River Songs", "David Choir", "Miriam Band").forEach { assertEquals(it, 1, shows(it)) }
        assertEquals(0, shows("English Singers"))  // served in another language
        playFromAlbum()
        assertEquals(0, shows("Still Waters"))  // of the other album
        assertEquals(Screen.audioPlayer.route, route())
        // Tapping Morning Light queues the whole album, 101 then 102, and starts at the tapped
        // song, 102.
        assertEquals(listOf("101", "102"), mediaIds())
        assertEquals("102", utils.exoPlayer!!.currentMediaItem!!.mediaId)
        assertTrue(utils.exoPlayer!!.playWhenReady)
        // Navigation must run on the UI thread; inclusive false pops back to the music home but
        // keeps it.
        compose.runOnUiThread { utils.getNavControllerrs().popBackStack(Screen.MusicPlayerHome.route, false) }
        settle(compose, 500)
        assertEquals(2, shows("Psalms of Dawn"))  // a latest album, and a recent play
    }

    @Test
    fun userPlaylistIsCreatedGetsTwoSongsAndShowsThem() {
        openMusic()
        compose.onNodeWithContentDescription("my playlists").performClick(); settle(compose, 500)
        click(str(R.string.music_new_playlist))
        compose.onNode(hasSetTextAction()).performTextInput("Evening")
        click(str(R.string.music_create))
        click("Evening")
        assertEquals(Screen.userdefineSongList.route, route())
        click(str(R.string.music_add_songs))
        click("Shepherd Song")
        click("Still Waters")
        click(str(R.string.music_done))
        assertEquals(1, shows("Shepherd Song"))
        assertEquals(1, shows("Still Waters"))
        assertEquals(0, shows("Morning Light"))
        click("Still Waters")
        // The queue follows the playlist's order of adding: Shepherd Song (101) before Still
        // Waters (103), with album-only Morning Light (102) left out.
        assertEquals(listOf("101", "103"), mediaIds())
        // the music home's playlists row shows it, and opens its songs
        compose.runOnUiThread { utils.getNavControllerrs().popBackStack(Screen.MusicPlayerHome.route, false) }
        settle(compose, 500)
        // The first scrollable node is scrolled until the playlists row's Evening entry is
        // composed.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Evening"))
        click("Evening")
        assertEquals(Screen.userdefineSongList.route, route())
        assertEquals(1, shows("Still Waters"))
    }

    @Test
    fun songSearchFindsAServedSongByPartOfItsName() {
        openMusic()
        compose.onNodeWithContentDescription("search").performClick(); settle(compose, 500)
        compose.onNode(hasSetTextAction()).performTextInput("water")
        waitFor("Still Waters")
        // The lower-case query "water" still finds "Still Waters", so matching ignores case, while
        // Shepherd Song is filtered out.
        assertEquals(0, shows("Shepherd Song"))
        click("Still Waters")
        assertEquals("103", utils.exoPlayer!!.currentMediaItem!!.mediaId)
    }

    @Test
    fun startingMusicBindsTheServiceWhoseNotificationAndSessionDriveThePlayer() {
        // The service is built but not yet created; its binder is registered so the app's
        // bindService call connects to it.
        val service = Robolectric.buildService(PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.get().onBind(null))
        openMusic()
        assertTrue(shadowOf(app).boundServiceConnections.contains(serviceConnection))
        // The app both binds and starts PlayerService.
        assertEquals(PlayerService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        playFromAlbum("Shepherd Song")
        // The service's onCreate runs only here, after a song is already playing.
        service.create()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // next: the player screen and the notification show the song that plays
        compose.onNodeWithContentDescription("next").performClick(); settle(compose, 500)
        assertEquals("102", utils.exoPlayer!!.currentMediaItem!!.mediaId)
        // Morning Light now shows once on the player screen, and Shepherd Song is gone.
        assertEquals(listOf(1, 0), listOf("Morning Light", "Shepherd Song").map { shows(it) })
        val posted = notifications.getNotification(NotificationId)
        assertEquals("Morning Light", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // While playing, the middle action is "pause"; the assertion at the end of the test shows
        // it becomes "play" once paused.
        assertEquals(listOf("previous", "pause", "next"), posted.actions.map { it.title })
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // The callback is invoked on the UI thread, where the system would deliver a pause
        // command.
        compose.runOnUiThread { sessionCallback().onPause() }
        settle(compose, 500)
        assertFalse(utils.exoPlayer!!.playWhenReady)
        assertEquals("play", notifications.getNotification(NotificationId).actions[1].title)
        compose.runOnUiThread { sessionCallback().onPlay() }
        settle(compose, 500)
        assertTrue(utils.exoPlayer!!.playWhenReady)
    }
}
