/*
 * Runs the reader's extras in the app under Robolectric: reading aloud with ShadowTextToSpeech,
 * chapter commentary and video and the festival calendar served by a local ContentServer, and the
 * popup for a festival stored with today's date. Tests move through the app by clicking texts and
 * content descriptions, by navigating the shared NavController on the UI thread, and by setting
 * shared state such as chapernum, utils.booknum and tts_index directly. That state lives outside
 * the activity, so reset puts it back after each test.
 */
package com.velrovan.farsibible

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.chapernum
import com.velrovan.farsibible.view.chapterwiseVidoecontent
import com.velrovan.farsibible.view.iconsSettingmenusScreen
import com.velrovan.farsibible.view.pause
import com.velrovan.farsibible.view.text
import com.velrovan.farsibible.view.tts_index
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.video.videoList
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.util.Calendar

/** The reader's extras: reading aloud, chapter commentary and video, the festival calendar and today's festival. */
@RunWith(RobolectricTestRunner::class)
class ExtrasTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Null until a test calls serve, so reset stops a server only when one was started.
     */
    private var server: ContentServer? = null

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(readerStart()).around(compose)

    /**
     * pause, tts_index, the theme and the menu list are shared state that would otherwise reach
     * the next test.
     */
    @After fun reset() { server?.stop(); pause.value = false; tts_index.value = 0; utils.APPTHEME = 5; iconsSettingmenusScreen.clear() }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    /**
     * Port 0 lets the server take a free port; the app's baseUrl is pointed at it.
     */
    private fun serve() { server = ContentServer.start(0).also { utils.baseUrl = "http://localhost:${it.port()}/" } }
    /**
     * Idles the main looper on each poll so posted work can finish; waitUntil fails after 10 s.
     */
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); what() }
    /**
     * Navigation must run on the UI thread.
     */
    private fun nav(route: String) { compose.runOnUiThread { utils.getNavControllerrs().navigate(route) }; settle(compose, 1000) }
    /** Back to the reader from another page, which opens it anew. */
    private fun home() { nav(Screen.bibleList.route); nav(Screen.home.route + "/null/null/null/null") }
    /**
     * The same button starts and stops reading.
     */
    private fun readAloud() { compose.onNodeWithContentDescription(str(R.string.read_aloud)).performClick(); settle(compose, 500) }
    /** Genesis 1 read aloud from its third verse, then stopped there. */
    private fun readGenesisPartwayAndStop() { settle(compose, 3000); tts_index.value = 2; readAloud(); readAloud() }
    private fun myLibraryAndBack() {
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        click(str(R.string.mylibrary))
        compose.activity.onBackPressedDispatcher.onBackPressed(); settle(compose, 1000)
        compose.onNodeWithContentDescription("close").performClick(); settle(compose, 1000)  // the drawer, still open
    }
    /**
     * Starts reading and checks that the last text sent to the engine is the given verse, by
     * default the chapter's first.
     */
    private fun assertVerseRead(book: Int, chapter: Int, verse: Int = 0) {
        readAloud()
        val verses = bibleDatabase.getInstance(compose.activity.application).verseDao().versebybook(book, chapter)
        assertEquals(verses[verse].content, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun playReadsTheChapterVerseByVerseHighlightingTheSpokenWordsAndPausingTheAppStopsIt() {
        settle(compose, 3000)
        val verses = bibleDatabase.getInstance(compose.activity.application).verseDao().versebybook(0, 0)
        // Pressing the button speaks the first verse.
        compose.onNodeWithContentDescription(str(R.string.read_aloud)).performClick(); settle(compose, 500)
        val first = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(verses[0].content, first.lastSpokenText)
        // the engine is ready and reports the words that it speaks: they are highlighted
        var spoken = AnnotatedString("")
        // Reports the engine ready and the words at 0 to 4 spoken, and reads the shown text there,
        // on the UI thread.
        compose.runOnUiThread {
            first.onInitListener.onInit(TextToSpeech.SUCCESS)
            first.utteranceProgressListener.onRangeStart("UniqueID", 0, 4, 0)
            spoken = text.value
        }
        assertEquals(verses[0].content, spoken.text)
        // Exactly one style span, over the reported range.
        assertEquals(listOf(0 to 4), spoken.spanStyles.map { it.start to it.end })
        // the verse is done: the next one is spoken and shown
        settle(compose, 500)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(verses[1].content, engine.lastSpokenText)
        compose.onNodeWithText(verses[1].content).assertExists()
        assertTrue(first.isShutdown)  // the first verse's engine is released

        // Moving the activity back to STARTED pauses it, which stops the engine.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        assertTrue(engine.isStopped)
    }

    @Test
    fun aChapterWithCommentaryShowsItUnderTheBookListTheCloseButtonHidesItForGoodAndAChapterWithoutShowsNone() {
        serve()
        settle(compose, 3000)  // Genesis 1, which has commentary
        // The commentary arrives from the server, so its title is awaited.
        waitFor { compose.onAllNodes(hasText(str(R.string.commentary))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1. آفرینش از هیچ", substring = true).assertExists()
        // the book list and the chapter picker lie over the open panel and take their taps
        click("پیدایش")
        click(str(R.string.tabrow_newtestament))
        click("اعمال رسولان"); click("28")  // both low on the screen, where the panel lies
        // Chapter 28 of the book clicked is stored as 27: both values are zero-based.
        assertEquals(listOf(43, 27), listOf(utils.booknum.value, chapernum.value))

        // Back to Genesis 1 by setting the shared state directly.
        compose.runOnUiThread { chapernum.value = 0; utils.booknum.value = 0 }; settle(compose, 1000)
        waitFor { compose.onAllNodes(hasText(str(R.string.commentary))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(str(R.string.label_Close)).performClick(); settle(compose, 500)
        compose.onNodeWithText(str(R.string.commentary)).assertDoesNotExist()
        // the drawer opened and left: the reader is laid out anew and keeps it closed
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        compose.onNodeWithContentDescription("close").performClick(); settle(compose, 2000)
        compose.onNodeWithText(str(R.string.commentary)).assertDoesNotExist()

        // Chapter 1, zero-based, is Genesis 2.
        compose.runOnUiThread { chapernum.value = 1 }; settle(compose, 3000)  // Genesis 2 has none
        compose.onNodeWithText(str(R.string.commentary)).assertDoesNotExist()
    }

    @Test
    fun aChapterPickedInThePickerIsReadFromItsFirstVerseAlsoAfterMyLibraryAndBack() {
        readGenesisPartwayAndStop()
        myLibraryAndBack()
        assertVerseRead(0, 0, 2)  // the chapter in which reading stopped goes on where it stopped
        readAloud()  // and stops
        // Opens the book list from the current book's name; the last scrollable node is that list,
        // scrolled to the wanted book.
        click("پیدایش")
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText("مزامیر"))
        click("مزامیر")
        // Chapter 23 is stored as 22, checked below from its first verse.
        click("23")
        myLibraryAndBack()
        assertVerseRead(18, 22)
    }

    @Test
    fun aChapterOpenedFromTheMenuPagesBookListIsReadFromItsFirstVerse() {
        // Theme 4 has the menu page; home reopens the reader so the theme applies.
        compose.runOnUiThread { utils.APPTHEME = 4; iconsSettingmenusScreen.clear() }
        home()
        readGenesisPartwayAndStop()
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        click(str(R.string.label_newtestment))
        click("اول قرنتیان")
        click("13")
        // Book 45 and chapter 12 are the 13th chapter clicked above, zero-based, read from its
        // first verse.
        assertVerseRead(45, 12)
    }

    @Test
    fun aChapterWithAVideoShowsItsThumbnailWhichOpensTheVideoPlayer() {
        // The first data row after the header; its fourth column is the video title.
        val title = File("stubs/data/extras_chaptervideos.tsv").readLines()[1].split("\t")[3]
        serve()
        settle(compose, 3000)  // Genesis 1, which has a video
        val verses = bibleDatabase.getInstance(compose.activity.application).verseDao().versebybook(0, 0)
        // The video details come from the server, so they are awaited.
        waitFor { chapterwiseVidoecontent != null }
        // the reader's verse list, inside the page row: the video follows the verses
        compose.onAllNodes(hasScrollToIndexAction() and hasAnyDescendant(hasText(verses[0].content, substring = true))).onLast()
            .performScrollToIndex(verses.size)
        // The thumbnail is found by a content description equal to the video title.
        compose.onNodeWithContentDescription(title).performClick(); settle(compose, 1000)
        assertTrue(utils.getNavControllerrs().currentDestination!!.route!!.startsWith(Screen.videoplay.route))
        assertEquals(listOf(title), videoList.map { it.video_title })
    }

    @Test
    fun theCalendarShowsAServedFestivalOnItsDate() {
        // id, calendar_id, name, type, holiday, month, day, description, ...
        val served = File("stubs/data/extras_festivals.tsv").readLines()[1].split("\t")
        // Columns 2, 5, 6 and 7 hold name, month, day and description.
        val (name, month, day, description) = listOf(served[2], served[5], served[6], served[7])
        serve()
        utils.sharedHelper.putString(compose.activity, "LanguageCode", "fa")
        settle(compose, 3000)

        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        val entry = str(R.string.festivalcalendar_without_newline)
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(entry))
        click(entry)
        // The file's month is 1-based and Calendar.MONTH 0-based: month 3 in April (MONTH 3) gives
        // 3 - 1 - 3 = -1, one click back.
        val months = month.toInt() - 1 - Calendar.getInstance().get(Calendar.MONTH)
        repeat(Math.abs(months)) { compose.onNodeWithContentDescription(str(if (months > 0) R.string.next_month else R.string.previous_month)).performClick() }
        settle(compose, 3000)  // the calendar fetches the festivals when it opens
        // A festival is shown as its day and name joined by " · ".
        waitFor { compose.onAllNodes(hasText("$day · $name")).fetchSemanticsNodes().isNotEmpty() }
        click(day)
        compose.onNodeWithText(description).assertExists()
    }

    @Test
    fun homeOpensThePopupOfAFestivalDatedTodayOnceAndNotOfOneOnAnotherDay() {
        settle(compose, 3000)
        val dao = bibleDatabase.getInstance(compose.activity.application).festivalDao()
        // Stores day, month (1-based) and year as strings, so a date can be tomorrow or today.
        fun store(id: Int, day: Calendar, title: String) = dao.insert(newFestivalStorageClass(id, "c$id", title, "1", "1",
            "${day.get(Calendar.DAY_OF_MONTH)}", "${day.get(Calendar.MONTH) + 1}", "${day.get(Calendar.YEAR)}", 0L, 0L, 0L,
            "", "", "", "", "", "", "", title, "", "", "fa", "", "", "", 0))
        store(1, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }, "tomorrow")
        home()
        // A festival dated tomorrow opens no popup.
        compose.onNodeWithText("tomorrow").assertDoesNotExist()

        store(2, Calendar.getInstance(), "today")
        home()
        compose.onNodeWithText("today").assertExists()
        click(str(R.string.label_Close))
        compose.onNodeWithText("today").assertDoesNotExist()
        home()
        // Once closed, the popup is not shown again when the reader reopens.
        compose.onNodeWithText("today").assertDoesNotExist()
    }
}
