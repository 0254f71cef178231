/*
 * Robolectric tests drive MainActivity's reader with the Compose rule. Verses get a bookmark, a
 * highlight and a note, or are multi-selected to share or colour. The results are checked on the
 * cards, in My Library and in the chooser's intent. Every helper that taps also calls settle, so
 * the next query sees the recomposed screen.
 */
package com.velrovan.farsibible

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import com.velrovan.farsibible.view.closeVersePopup
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.libraryTab
import com.velrovan.farsibible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Leading parts of verse card texts, matched as substrings. V26 lies beyond the first screen, so
 * the first test scrolls to index 25, verse 26's zero-based position, before tapping it.
 */
private const val V1 = "1.در ابتدا"
private const val V2 = "2.و زمین"
private const val V26 = "26.و خدا گفت: «آدم"

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Rules apply outermost first: freshStart, then readerStart, then compose. So MainActivity
     * launches only after both earlier rules have run.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true))
        .around(readerStart()).around(compose)

    /** No library verse, popup, selection or share left open for the next test. */
    @After
    fun reset() { utils.libearyChapterNo = -1; closeVersePopup(); customShare.targetState = false; libraryTab.value = 0 }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String, substring: Boolean = false) { compose.onNodeWithText(text, substring).performClick(); settle(compose, 1000) }
    /**
     * onNode needs exactly one node with a scroll-to-index action, the verse list, and fails when
     * there is none or there are several.
     */
    private fun scrollTo(index: Int) { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(index); settle(compose, 1000) }
    private fun myLibrary() { compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000); click(str(R.string.mylibrary)) }
    private fun textColor(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the text node itself. Its layout action fills the list, and the
        // colour read is the base style's, not any span's.
        compose.onNodeWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.color
    }
    /** The bin of the first library row: Cancel keeps the item, Delete removes it. */
    private fun delete(confirm: String) {
        // The bins are the clickable nodes with an empty content description. Index 0 is the first
        // row's bin, and confirm names the dialog button.
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick(); settle(compose, 1000)
        click(confirm)
    }

    @Test
    fun marksShowOnTheCardsAndInMyLibraryWhichOpensAndDeletesThem() {
        settle(compose, 3000)
        click(V1, true); click(str(R.string.bookmark))
        click(V2, true); compose.onNodeWithContentDescription("#009000").performClick(); settle(compose, 1000)
        scrollTo(25)
        click(V26, true); click(str(R.string.note))
        compose.onNode(hasSetTextAction()).performTextInput("first"); click(str(R.string.save))
        // the note's pin opens the note for editing
        compose.onNode(hasContentDescription("") and hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).performClick(); settle(compose, 1000)
        // The old note must come back into the editor. Once it is replaced and saved again, My
        // Library must list the new text, not the old.
        compose.onNode(hasSetTextAction()).assertTextContains("first").performTextReplacement("second"); click(str(R.string.save))
        scrollTo(0)
        // the bookmark's red, the highlight's colour
        val card = compose.onNodeWithText(V1, substring = true).fetchSemanticsNode().boundsInWindow
        val view = compose.activity.window.decorView
        // The decor view is drawn into a bitmap. Then just the card's rectangle, from its window
        // bounds truncated to whole pixels, is copied out with the card width as the stride.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(card.width.toInt() * card.height.toInt())
        shot.getPixels(pixels, 0, card.width.toInt(), card.left.toInt(), card.top.toInt(), card.width.toInt(), card.height.toInt())
        assertTrue(pixels.any { it == android.graphics.Color.RED })
        assertEquals(Color(0xFF009000), textColor(V2))

        myLibrary()
        compose.onNodeWithText("پیدایش 1 : 1").assertExists()
        click(str(R.string.highlights)); compose.onNodeWithText("پیدایش 1 : 2").assertExists()
        // Opening the note and tapping Read brings the reader to verse 26, so verse 1 is no longer
        // composed.
        click(str(R.string.notes)); click("second")
        click(str(R.string.read))
        compose.onNodeWithText(V26, substring = true).assertIsDisplayed()
        compose.onNodeWithText(V1, substring = true).assertDoesNotExist()

        myLibrary()
        // Cancel keeps the note row and Delete removes it. The same bin then empties the other two
        // tabs.
        delete("Cancel"); compose.onNodeWithText("second").assertExists()
        delete("Delete"); compose.onNodeWithText("second").assertDoesNotExist()
        click(str(R.string.highlights)); delete("Delete"); compose.onNodeWithText("پیدایش 1 : 2").assertDoesNotExist()
        click(str(R.string.bookmarks)); delete("Delete"); compose.onNodeWithText("پیدایش 1 : 1").assertDoesNotExist()
    }

    @Test
    fun multiSelectSharesTheVersesLeftSelectedWithTheirReference() {
        settle(compose, 3000)
        // Selection starts with verse 1. Tapping verse 2 adds it, and tapping verse 1 again
        // deselects it, leaving only verse 2.
        click(V1, true); click(str(R.string.select_verses))
        click(V2, true)
        click(V1, true)
        click(str(R.string.label_share))
        // The label is tapped twice, and each time a single node must bear it. The chooser is read
        // only after the second tap.
        click(str(R.string.label_share))
        val chooser = shadowOf(compose.activity).nextStartedActivity
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Verse 2's words, without the number, open the text and its reference ends it. Deselected
        // verse 1 is absent.
        assertTrue(text, text.startsWith("و زمین") && text.endsWith("پیدایش 1 : 2"))
        assertFalse(text.contains("در ابتدا"))
    }

    @Test
    fun aColourForSelectedVersesColoursThemAllAndClearTakesItOffOne() {
        settle(compose, 3000)
        click(V1, true); click(str(R.string.select_verses)); click(V2, true)
        compose.onNodeWithContentDescription("#009000").performClick(); settle(compose, 1000)
        assertEquals(listOf(Color(0xFF009000), Color(0xFF009000)), listOf(textColor(V1), textColor(V2)))
        click(V1, true); click(str(R.string.clear_color))
        // Clear colour acts on verse 1 alone, which returns to black. Verse 2 keeps the colour.
        assertEquals(listOf(Color.Black, Color(0xFF009000)), listOf(textColor(V1), textColor(V2)))
    }
}
