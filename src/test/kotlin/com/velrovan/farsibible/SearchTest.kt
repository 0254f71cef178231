/*
 * Exercises the search screen: results in book order with the match highlighted, filtering by
 * book, sharing a result as text, the stored recent-search list, opening a result in the reader,
 * and the verse compare view. The rule chain runs freshStart, readerStart and searchStart in that
 * order before the activity rule, so the reader state, the search globals and the ten stored
 * recent terms are all in place before MainActivity launches. A search replaces the field's whole
 * text and sends the IME action, and each step then waits with settle for a set number of
 * milliseconds.
 */
package com.velrovan.farsibible

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.booknum_for_search
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.recendSearchview
import com.velrovan.farsibible.view.seachpause
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.word
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val PSALMS = "مزامیر"
private const val GENESIS = "پیدایش"

/** The search's globals as a new process has them, [recent] as the stored recent searches; no start verse left for later tests. */
private fun searchStart(recent: List<String>) = TestRule { base, _ ->
    object : Statement() {
        // The recent list and its availability flag are stored first, then the in-memory search
        // state is cleared. libearyChapterNo is set back in finally so a failing test still leaves
        // -1 for the next one.
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            utils.sharedHelper.setLists(recent, app, utils.recentsearchListKey)
            utils.sharedHelper.putBoolean(app, utils.recentsearchListKey_is_avilable, true)
            recendSearchview.clear(); word = TextFieldValue(""); booknum_for_search = -1; seachpause.value = true; customShare.targetState = false
            try { base.evaluate() } finally { utils.libearyChapterNo = -1 }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Ten terms, term0 oldest to term9 newest, which fills the list to its cap.
     */
    private val stored = (0..9).map { "term$it" }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(searchStart(stored)).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)
    private fun nav(go: (androidx.navigation.NavHostController) -> Unit) { compose.runOnUiThread { go(utils.getNavControllerrs()) }; settle(compose, 1500) }
    /**
     * Replacement, not typing, so no earlier term is left in the field.
     */
    private fun search(term: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(term)
        compose.onNode(hasSetTextAction()).performImeAction()
        settle(compose, 1500)
    }
    /**
     * The result's top edge, used only to compare the order of two results.
     */
    private fun top(text: String) = compose.onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun findsInBookOrderFiltersByBookAndSharesAResultAsText() {
        settle(compose, 3000)
        nav { it.navigate(Screen.search.route) }
        search("سبز")
        // Genesis 1:30 above Psalms 23:2 means results follow book order.
        assertTrue(top("$GENESIS 1 : 30") < top("$PSALMS 23 : 2"))
        val verse = compose.onNodeWithText("در مرتعهای سبز", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text][0]
        // The span styles cover exactly the searched word, so only the match is highlighted.
        assertEquals(listOf("سبز"), verse.spanStyles.map { verse.text.substring(it.start, it.end) })

        compose.onNodeWithText(text(R.string.all_books)).performClick(); settle(compose, 500)
        // The filter labels carry match counts: two in all books, one in Genesis.
        compose.onNodeWithText(text(R.string.all_books) + "(2)").assertExists()
        compose.onNodeWithText("$GENESIS(1)").performClick(); settle(compose, 500)
        compose.onNodeWithText("$PSALMS 23 : 2", substring = true).assertDoesNotExist()
        compose.onNodeWithContentDescription(text(R.string.label_share)).performClick(); settle(compose, 1000)
        compose.onNodeWithText(text(R.string.label_share)).performClick()
        // The started activity is the chooser; the send intent is its EXTRA_INTENT.
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is the reference, a blank line, then the verse.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("$GENESIS 1 : 30\n\nو به همه حیوانات زمین"))

        search("ناموجود")
        compose.onNodeWithText(text(R.string.no_search_result)).assertExists()
    }

    @Test
    fun recentSearchesAreReusableAndKeepTenNewestLastWithoutRepeatsOrShortTerms() {
        settle(compose, 3000)
        nav { it.navigate(Screen.search.route) }
        // Tapping a stored term reruns it. Traced from term0..term9: term8 moves to the end; سبز
        // is added and term0 drops to keep ten; "ab" is too short to store; " term5 " is trimmed
        // and moved to the end. That gives the list asserted below.
        compose.onNodeWithText("term8").performClick(); settle(compose, 1500)
        compose.onNodeWithText(text(R.string.no_search_result)).assertExists()
        search("سبز")
        search("ab")
        search(" term5 ")
        assertEquals(listOf("term1", "term2", "term3", "term4", "term6", "term7", "term9", "term8", "سبز", "term5"), recendSearchview.toList())
        // Stored as one newline-joined string under the same key that searchStart wrote.
        assertEquals(recendSearchview.joinToString("\n"), utils.sharedHelper.getString(compose.activity, utils.recentsearchListKey))
    }

    @Test
    fun openingAResultShowsItsChapterInTheReaderAtTheVerse() {
        settle(compose, 3000)
        nav { it.navigate(Screen.search.route) }
        search("سبز")
        // Index 1 is the second result, Psalms 23:2, since results are in book order.
        compose.onAllNodesWithContentDescription(text(R.string.read_in_reader))[1].performClick(); settle(compose, 3000)
        compose.onNodeWithText(PSALMS).assertExists()
        compose.onNodeWithText("23").assertExists()
        compose.onNodeWithText("2.در مرتعهای سبز", substring = true).assertExists()
        compose.onNodeWithText("1.خداوند شبان من است", substring = true).assertDoesNotExist()  // scrolled to the verse
    }

    @Test
    fun theVersePopupOpensCompareWithTheVerseInBothTexts() {
        settle(compose, 3000)
        // Tapping verse 2 of Genesis 1 opens its popup.
        compose.onNodeWithText("2.و زمین تهی", substring = true).performClick(); settle(compose, 1000)
        compose.onNodeWithText(text(R.string.compare_verse)).performClick(); settle(compose, 1500)
        compose.onNodeWithText("$GENESIS 1 : 2").assertExists()
        // The Farsi verse and the English opening appear together under the reference.
        compose.onNodeWithText("و زمین تهی و بایر بود و تاریکی بر روی لجه، و روح خدا سطح آبها را فرو گرفت.").assertExists()
        compose.onNodeWithText("And the earth was without form, and void", substring = true).assertExists()
    }
}
