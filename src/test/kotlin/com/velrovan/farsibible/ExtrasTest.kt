package com.velrovan.farsibible

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.view.chapernum
import com.velrovan.farsibible.view.pause
import com.velrovan.farsibible.view.text
import com.velrovan.farsibible.view.tts_index
import com.velrovan.farsibible.view.utils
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

/** The reader's extras: reading aloud and chapter commentary. */
@RunWith(RobolectricTestRunner::class)
class ExtrasTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private var server: ContentServer? = null

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(readerStart()).around(compose)

    @After fun reset() { server?.stop(); pause.value = false; tts_index.value = 0 }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun serve() { server = ContentServer.start(0).also { utils.baseUrl = "http://localhost:${it.port()}/" } }
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); what() }

    @Test
    fun playReadsTheChapterVerseByVerseHighlightingTheSpokenWordsAndPausingTheAppStopsIt() {
        settle(compose, 3000)
        val verses = bibleDatabase.getInstance(compose.activity.application).verseDao().versebybook(0, 0)
        compose.onNodeWithContentDescription(str(R.string.read_aloud)).performClick(); settle(compose, 500)
        val first = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(verses[0].content, first.lastSpokenText)
        // the engine is ready and reports the words that it speaks: they are highlighted
        var spoken = AnnotatedString("")
        compose.runOnUiThread {
            first.onInitListener.onInit(TextToSpeech.SUCCESS)
            first.utteranceProgressListener.onRangeStart("UniqueID", 0, 4, 0)
            spoken = text.value
        }
        assertEquals(verses[0].content, spoken.text)
        assertEquals(listOf(0 to 4), spoken.spanStyles.map { it.start to it.end })
        // the verse is done: the next one is spoken and shown
        settle(compose, 500)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(verses[1].content, engine.lastSpokenText)
        compose.onNodeWithText(verses[1].content).assertExists()

        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        assertTrue(engine.isStopped)
    }

    @Test
    fun aChapterWithCommentaryShowsItTheCloseButtonHidesItAndAChapterWithoutShowsNone() {
        serve()
        settle(compose, 3000)  // Genesis 1, which has commentary
        waitFor { compose.onAllNodes(hasText(str(R.string.commentary))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1. آفرینش از هیچ", substring = true).assertExists()
        compose.onNodeWithContentDescription(str(R.string.label_Close)).performClick(); settle(compose, 500)
        compose.onNodeWithText(str(R.string.commentary)).assertDoesNotExist()

        compose.runOnUiThread { chapernum.value = 1 }; settle(compose, 3000)  // Genesis 2 has none
        compose.onNodeWithText(str(R.string.commentary)).assertDoesNotExist()
    }
}
