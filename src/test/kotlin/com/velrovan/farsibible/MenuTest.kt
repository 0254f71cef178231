/*
 * Robolectric tests open entries of the reader's drawer: the daily verse, feedback, the popup
 * images and about us. The daily-verse test computes the expected verse itself with verseOfTheDay
 * over the sample text in the assets, then compares the page and the shared text with it. The
 * feedback and popup tests start their own ContentServer on a free port and stop it in finally.
 * compose is the innermost rule, so MainActivity starts after freshStart and readerStart.
 */
package com.velrovan.farsibible

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.adchanger
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.verseOfTheDay
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import androidx.lifecycle.ViewModelProvider
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/** The theme-5 drawer's daily verse, feedback and about-us entries, through the reader's drawer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(compose)

    /**
     * The share test leaves customShare's target state set; clearing it keeps that state from
     * carrying into later tests.
     */
    @After fun reset() { customShare.targetState = false }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    private fun drawer(entry: Int) {
        settle(compose, 3000); compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(entry)))
        click(str(entry))
    }
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    /** The top bar's back arrow, the screen's first button. */
    private fun back() { compose.onAllNodes(hasClickAction()).onFirst().performClick(); settle(compose, 1000) }

    @Test
    fun dailyVerseIsOneSampleVerseWithItsReferenceTheSameAllDaySharesAsTextAndLeavesTheReaderWhereItWas() {
        // the sample text's verses (book, chapter, verse, Persian text) and book titles, as the database holds them
        val rows = File("src/main/assets/bible_sample.tsv").readLines().map { it.split("\t") }
        val books = rows.filter { it[0] == "B" }.associate { it[1].toInt() to it[2] }
        val verses = rows.filter { it[0] == "V" }.map { com.velrovan.farsibible.Entity.roomEntity.verse(0, it[1].toInt(), it[2].toInt(), it[3].toInt(), it[4]) }
        // A calendar on the given day and hour of a fixed month, at minute 0.
        fun at(day: Int, hour: Int) = Calendar.getInstance().apply { set(2026, 0, day, hour, 0) }
        // The verse does not change between the first and last hour of a day, but it does change
        // between two neighbouring days.
        assertEquals(verseOfTheDay(verses, at(5, 0)), verseOfTheDay(verses, at(5, 23)))
        assertNotEquals(verseOfTheDay(verses, at(5, 12)), verseOfTheDay(verses, at(6, 12)))

        // Sorted into book, chapter and verse order, the list given without a calendar must yield
        // the verse the page shows today. The !! fails the test on null.
        val today = verseOfTheDay(verses.sortedWith(compareBy({ it.book_num }, { it.chapter_num }, { it.verse_num })))!!
        // Chapter and verse are stored zero-based, so chapter_num 0 and verse_num 0 read as 1 : 1.
        val reference = "${books[today.book_num]} ${today.chapter_num + 1} : ${today.verse_num + 1}"
        // the reader is elsewhere than the daily verse: 1 Corinthians 13, or Psalm 23
        val (book, chapter) = if (today.book_num == 45) 18 to 22 else 45 to 12
        // Stored before the drawer opens, so the reader shows this book and chapter.
        utils.sharedHelper.putInt(compose.activity, utils.booknum_key, book)
        utils.sharedHelper.putInt(compose.activity, utils.chapternum, chapter)
        drawer(R.string.daily_verse)
        assertEquals(Screen.daily_verse.route, route())
        compose.onNodeWithText(today.content).assertExists()
        compose.onNodeWithText(reference).assertExists()
        click(str(R.string.daily_verse_share))
        click(str(R.string.share_as_text))
        assertTrue(customShare.targetState)
        // shareText joins the verse and the reference with a space, a line break and a space.
        assertEquals("${today.content} \n $reference", shareText)
        back()
        assertTrue(route()!!.startsWith(Screen.home.route))
        compose.onNodeWithContentDescription("close").performClick()  // the drawer it was opened from
        settle(compose, 1000)
        // The reader still shows the stored book's title and its chapter number plus one.
        compose.onNodeWithText(books[book]!!).assertExists()
        compose.onNodeWithText("${chapter + 1}").assertExists()
    }

    @Test
    fun feedbackFromTheDrawerReachesTheServerWithItsScreenNameAndAnEmptyOneIsNotSent() {
        val server = ContentServer.start(0)
        try {
            utils.baseUrl = "http://localhost:${server.port()}/"
            drawer(R.string.feedback)
            compose.onNodeWithText(str(R.string.feedback_send)).assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("   ")
            // Whitespace alone keeps send disabled. The message the server receives below carries
            // none of these spaces.
            compose.onNodeWithText(str(R.string.feedback_send)).assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("آیه‌ها خوانا هستند")
            click(str(R.string.feedback_send))
            // Waits until the server has recorded the post.
            compose.waitUntil(10_000) { server.feedbacks().isNotEmpty() }
            val sent = server.feedbacks()[0]
            assertEquals("آیه‌ها خوانا هستند", sent["message"])
            // screen_name is the home route, the screen the drawer was opened from.
            assertEquals(Screen.home.route, sent["screen_name"])
            // the answer comes back on the main thread: a thank-you and back to the reader
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); route()!!.startsWith(Screen.home.route) }
            assertEquals(str(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
            assertEquals(1, server.feedbacks().size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theDailyVersePopupStoresThePopupImagesServedForTheAppId() {
        val server = ContentServer.start(0)
        try {
            utils.baseUrl = "http://localhost:${server.port()}/"
            // The app id the popup request is made for; it is set before the drawer opens.
            utils.sharedHelper.putString(compose.activity, utils.POPUP_IMAGE_APPID, "1")
            drawer(R.string.daily_verse)
            val popups = ViewModelProvider(compose.activity)[popupimageEntity_viewmodel::class.java]
            // Idles the main looper on each poll until the view model reports the images stored.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); popups.checkIfTheImageIsHere() }
            // Images not yet loaded and images already loaded together make up everything stored.
            val stored = popups.getNonLoadedANDLoadedImage(false) + popups.getNonLoadedANDLoadedImage(true)
            assertEquals(listOf(1, 2), stored.map { it.id }.sorted())
            assertTrue(stored.all { it.image.startsWith(utils.baseUrl + "media/") })
            // opened again with the images stored, the page shows one; as it recomposes, the image picked stays: one is loaded, not each in turn
            val page = route()!!
            // Popping and navigating back to the same route on the UI thread opens the page again
            // with the images already stored.
            compose.runOnUiThread { utils.getNavControllerrs().run { popBackStack(); navigate(page) } }
            compose.waitUntil(10_000) { settle(compose, 100); popups.getNonLoadedANDLoadedImage(true).isNotEmpty() }
            // Flipping adchanger twice recomposes the page and leaves the flag as it was.
            repeat(2) { compose.runOnUiThread { adchanger.value = !adchanger.value }; settle(compose, 500) }
            // About four seconds of settling and sleeping give any further image load time to
            // happen.
            repeat(20) { settle(compose, 100); Thread.sleep(100) }
            assertEquals(1, popups.getNonLoadedANDLoadedImage(true).size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aboutUsShowsNameAndVersionAndBackReturnsToTheReader() {
        drawer(R.string.about_us_title)
        compose.onNodeWithText(str(R.string.app_name)).assertExists()
        compose.onNodeWithText(compose.activity.getString(R.string.about_version, "1.0")).assertExists()
        back()
        assertTrue(route()!!.startsWith(Screen.home.route))
    }
}
