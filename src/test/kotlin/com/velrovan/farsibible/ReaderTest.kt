/*
 * Drives MainActivity's reader through the Compose test rule under Robolectric: chapter and book
 * navigation, the book and chapter picker, read marks, text size and font, the top bar at narrow
 * widths, and when banner and interstitial ads appear. Every test runs inside readerStart, chained
 * outside the activity rule, so preferences and top-level state are reset before the activity
 * first composes. Helpers write preferences or navigate and then call settle, which advances the
 * test clock three seconds and waits for idle so that delayed work has finished before anything is
 * asserted.
 */
package com.velrovan.farsibible

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.bookListPopup
import com.velrovan.farsibible.view.chapernum
import com.velrovan.farsibible.view.commonpopupvariable
import com.velrovan.farsibible.view.counter
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.fontFor
import com.velrovan.farsibible.view.onetimevariable
import com.velrovan.farsibible.view.sliderPosition
import com.velrovan.farsibible.view.theme
import com.velrovan.farsibible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** A returning user: notifications answered, onboarding done, the reader's globals as a new process has them. */
fun readerStart() = TestRule { base, _ ->
    object : Statement() {
        // Everything here runs before base.evaluate starts the inner rules, so MainActivity
        // launches with these values. The globals are top-level state that can outlive one test,
        // which is why each one is set back explicitly.
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The permission is granted up front, so the app already holds POST_NOTIFICATIONS when
            // it starts.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            notificationPermissionAnswered.value = false
            newProcessViewModels()
            utils.sharedHelper.putBoolean(app, utils.onboardingDone, true)
            // Book and chapter indexes are zero-based: 0 and 0 is Genesis 1, which is what
            // opensTheFirstChapterWithItsVersesInOrder expects to see first.
            utils.booknum.value = 0; chapernum.value = 0; onetimevariable = 0; theme.value = ""; darkmode.value = false
            counter.value = false; bookListPopup.targetState = false; commonpopupvariable.value = utils.closeCommonPopup
            base.evaluate()
        }
    }
}

/**
 * Book names exactly as the top bar shows them; topBar matches them as whole node text.
 */
private const val EXODUS = "خروج"
private const val GENESIS = "پیدایش"

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * Not annotated itself: it only runs as the innermost link of the rule chain below, after
     * readerStart.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(readerStart()).around(compose)

    /**
     * Three seconds of test clock, then idle; every helper that changes something ends with this.
     */
    private fun settle() { compose.mainClock.advanceTimeBy(3000); compose.waitForIdle() }
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle() }
    /**
     * Index 0 is the footer's back arrow and 1 its forward arrow, as the trace in
     * footerArrowsMoveAcrossChaptersAndBooks shows.
     */
    private fun arrow(i: Int) { compose.onAllNodesWithContentDescription("arrow")[i].performClick(); settle() }
    private fun topBar(book: String, chapter: String) {
        compose.onNodeWithText(book).assertExists(); compose.onNodeWithText(chapter).assertExists()
    }
    /**
     * Zero-based book and chapter written to preferences: startAt(1, 3) shows Exodus 4 and
     * startAt(45, 12) shows 1 Corinthians 13.
     */
    private fun startAt(book: Int, chapter: Int) {
        utils.sharedHelper.putInt(compose.activity, utils.booknum_key, book)
        utils.sharedHelper.putInt(compose.activity, utils.chapternum, chapter)
        settle()
    }
    /**
     * The NavController must be called on the UI thread, so the navigate call is wrapped in
     * runOnUiThread.
     */
    private fun nav(route: String) { compose.runOnUiThread { utils.getNavControllerrs().navigate(route) }; settle() }
    /**
     * Calls the node's GetTextLayoutResult semantics action, which fills the list, and returns the
     * first layout. The !! fails if the node has no such action.
     */
    private fun layout(text: String, substring: Boolean = false) = mutableListOf<TextLayoutResult>().also {
        compose.onNodeWithText(text, substring).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }[0]

    @Test
    fun opensTheFirstChapterWithItsVersesInOrder() {
        settle()
        topBar(GENESIS, "1")
        // Only vertical order is compared: verse 1 must lie above verse 2.
        val first = compose.onNodeWithText("1.در ابتدا", substring = true).fetchSemanticsNode().boundsInRoot.top
        val second = compose.onNodeWithText("2.و زمین", substring = true).fetchSemanticsNode().boundsInRoot.top
        assertTrue(first < second)
    }

    @Test
    fun footerArrowsMoveAcrossChaptersAndBooks() {
        startAt(1, 0)  // Exodus 1: no sample text, so the footer shows

        // From Exodus 1, back crosses the book boundary to Genesis 50 (Genesis's last chapter),
        // forward returns to Exodus 1, and forward again stays in Exodus and goes to chapter 2.
        topBar(EXODUS, "1")
        arrow(0)
        topBar(GENESIS, "50")
        arrow(1)
        topBar(EXODUS, "1")
        arrow(1)
        topBar(EXODUS, "2")
        arrow(0)
        topBar(EXODUS, "1")
    }

    @Test
    fun inABookWiseAppTheTopBarsBackArrowOpensThePreviousBookAtItsStart() {
        // APPTYPE is global, so the finally block puts it back to 1 even when an assertion fails.
        utils.APPTYPE = 2
        try {
            startAt(1, 3)
            topBar(EXODUS, "4")
            compose.onAllNodes(hasClickAction())[1].performClick(); settle()  // after the menu button
            topBar(GENESIS, "1")
            // Stored chapter index 0 shows that Genesis opened at chapter 1 and did not carry over
            // chapter 4.
            assertEquals(0, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
        } finally {
            utils.APPTYPE = 1
        }
    }

    @Test
    fun pickingBookAndChapterShowsItAndNullArgumentsRestoreTheSavedPlace() {
        settle()
        click(GENESIS)
        click(compose.activity.getString(R.string.tabrow_newtestament))
        // The New Testament list is lazy, so the book is scrolled into composition before it is
        // clicked.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText("اول قرنتیان"))
        click("اول قرنتیان")
        click("13")
        compose.onNodeWithText("1.اگر به زبانهای مردم", substring = true).assertExists()
        nav(Screen.bibleList.route)
        // With the in-memory place set back to Genesis 1, only a restore from storage can bring
        // back 1 Corinthians 13 after the next navigation.
        compose.runOnUiThread { utils.booknum.value = 0; chapernum.value = 0 }
        // The home route with all four arguments given as the literal null.
        nav(Screen.home.route + "/null /null /null /null")
        topBar("اول قرنتیان", "13")
    }

    @Test
    fun markingAChapterShowsItReadInTheChapterPicker() {
        startAt(1, 0)
        click(compose.activity.getString(R.string.mark_this))
        click(compose.activity.getString(R.string.label_okay))
        compose.onNodeWithText(compose.activity.getString(R.string.marked)).assertExists()
        click("1")
        // The chapter grid reports read state through its state description: chapter 1 was marked
        // and chapter 2 was not.
        compose.onNode(hasText("1") and hasStateDescription("read")).assertExists()
        compose.onNode(hasText("2") and hasStateDescription("unread")).assertExists()
    }

    @Test
    fun textSizeAndFontChangeTheVersesSurviveARestartAndResetGoesBack() {
        settle()
        // Reads the style from the layout input of verse 1, so it checks what was actually laid
        // out and not a setting.
        fun style(): TextStyle = layout("1.در ابتدا", substring = true).layoutInput.style
        fun settings() {  // the font list loads off the main thread; reset moves down when it shows
            // The settings icon is the last node whose content description is empty.
            compose.onAllNodesWithContentDescription("").onLast().performClick(); settle()
            compose.waitUntil(5000) { compose.onAllNodesWithText("DejaVuSerif.ttf").fetchSemanticsNodes().isNotEmpty() }
        }
        val before = style()
        settings()
        // The first "+" raises the size by one, as the fontSize assertions expect.
        compose.onAllNodesWithText("+")[0].performClick()
        click("DejaVuSerif.ttf")  // a font that the app ships, listed with the default
        // Compared through toString, which is the same form used for the rendered style below.
        val serif = fontFor(File(compose.activity.filesDir, "fonts/DejaVuSerif.ttf").path).toString()
        assertEquals(before.fontSize.value + 1, style().fontSize.value)
        assertEquals(serif, style().fontFamily.toString())
        onetimevariable = 0; sliderPosition.value = 0f  // a new process
        // Recreating the activity after the reset above means the size and font can only come back
        // from storage.
        compose.activityRule.scenario.recreate()
        settle()
        assertEquals(before.fontSize.value + 1, style().fontSize.value)
        assertEquals(serif, style().fontFamily.toString())
        settings()
        // Reset is scrolled to before clicking because the font list, once loaded, pushes it down.
        compose.onNodeWithText(compose.activity.getString(R.string.reset)).performScrollTo().performClick()
        settle()
        // After reset only the font family is checked against the original.
        assertEquals(before.fontFamily.toString(), style().fontFamily.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths
    fun at360dpTheTopBarShowsTheBookNameWhichOpensTheBookList() {
        startAt(45, 12)
        // The book name may be ellipsized at 360dp; at least "اول " (four characters) must be
        // visible on the first line.
        assertTrue(layout("اول قرنتیان").getLineEnd(0, visibleEnd = true) >= "اول ".length)  // its first word at least
        // Indexes 18 and 22 are Psalms 23, whose shorter name must fit without ellipsis.
        compose.runOnUiThread { utils.booknum.value = 18; chapernum.value = 22 }; settle()
        assertFalse(layout("مزامیر").isLineEllipsized(0))
        click("مزامیر")
        // The visible New Testament tab shows that the tap opened the book list.
        compose.onNodeWithText(compose.activity.getString(R.string.tabrow_newtestament)).assertIsDisplayed()
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onANarrowScreenTheTitleGivesWayAndTheSettingsIconOpensTheSettings() {
        startAt(45, 12)
        topBar("اول قرنتیان", "13")
        // The chapter number must not wrap even when the title has to give way.
        assertEquals(1, layout("13").lineCount)
        compose.onAllNodesWithContentDescription("").onLast().assertIsDisplayed().performClick()
        settle()
        compose.onNodeWithText(compose.activity.getString(R.string.darkmode)).assertIsDisplayed()
    }

    /**
     * Replaces the active network's capabilities. Offline leaves them with no transport; online
     * adds Wi-Fi.
     */
    private fun offline(off: Boolean) {
        val cm = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (!off) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
    /**
     * Booleans and Longs keep their type; everything else, Ints included, is stored as its string
     * form.
     */
    private fun pref(key: String, value: Any) = when (value) {
        is Boolean -> utils.sharedHelper.putBoolean(compose.activity, key, value)
        is Long -> utils.sharedHelper.putLong(compose.activity, key, value)
        else -> utils.sharedHelper.putString(compose.activity, key, value.toString())
    }

    @Test
    fun bannerShowsOnlyOnlineUnsubscribedWithAnId() {
        pref(utils.adsType, "2"); pref(utils.bannerAdid, "b1"); offline(false)
        startAt(18, 22)  // Psalm 23: the banner follows a chapter's verses
        // Applies one change, recreates the activity so it reads preferences again, scrolls to the
        // mark button after the verses, and reports whether the test banner text is present.
        fun banner(change: () -> Unit): Boolean {
            change()
            compose.activityRule.scenario.recreate()
            settle()
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(compose.activity.getString(R.string.mark_this)))
            return compose.onAllNodesWithText("Ad (BANNER) b1").fetchSemanticsNodes().isNotEmpty()
        }
        // Each case keeps the previous one's preferences except what it undoes. The banner shows
        // when subscribed is false, the id is b1 and Wi-Fi is up; subscription, an empty id and
        // being offline each hide it on their own.
        assertTrue(banner {})
        assertFalse(banner { pref(utils.subscriptionEnable, true) })
        assertFalse(banner { pref(utils.subscriptionEnable, false); pref(utils.bannerAdid, "") })
        assertFalse(banner { pref(utils.bannerAdid, "b1"); offline(true) })
        assertTrue(banner { offline(false) })
    }

    @Test
    fun interstitialShowsAtOnceThenOncePerInterval() {
        pref(utils.adsType, "2"); pref(utils.intersitialAdid, "i1"); offline(false)
        startAt(1, 0)
        // Counts every dialog shown since the test began, so the totals below accumulate.
        fun shown() = ShadowDialog.getShownDialogs().size
        // The first chapter change shows the interstitial at once.
        arrow(1)
        assertEquals(1, shown())
        arrow(0)  // within the interval
        assertEquals(1, shown())
        // The resource holds seconds; times 1000 gives milliseconds, the unit of AD_KEY.
        val interval = compose.activity.getString(R.string.Intertial).toLong() * 1000
        pref(utils.AD_KEY, System.currentTimeMillis() - interval - 1000); offline(true); arrow(1)
        assertEquals(1, shown())
        pref(utils.AD_KEY, System.currentTimeMillis() - interval - 1000); offline(false); arrow(0)
        assertEquals(2, shown())
    }
}
