/*
 * Runs the app against ContentServer, started on port 0 so it takes any free port, with
 * utils.baseUrl pointed at it before each test and the server stopped after. Each test launches
 * MainActivity through ActivityScenario under an empty compose rule and polls a condition for up
 * to ten seconds; the scenario is closed once it holds. The tests check that served settings are
 * stored and survive the server going down, that a push open is reported only once PUSH_APP_ID is
 * known, and that a verse push shows its dialog and opens the reader at that verse.
 */
package com.velrovan.farsibible

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app against the content server stand-in (stubs/server), started here on a free port. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private val rule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(rule)
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Created with each test instance, so each test gets its own server and port.
     */
    private val server = ContentServer.start(0)

    @Before fun setUp() {
        // Must be set before any launch, because the app builds its request URLs from baseUrl.
        utils.baseUrl = "http://localhost:${server.port()}/"
    }

    @After fun tearDown() = server.stop()

    /**
     * waitUntil throws if the condition is not met in ten seconds; use closes the scenario either
     * way.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java), until: () -> Boolean) =
        ActivityScenario.launch<MainActivity>(intent).use { rule.waitUntil(10_000) { until() } }

    @Test fun startStoresServedSettingsAndKeepsThemOffline() {
        // Skips the header row and keeps this package's rows, each split into package, key, type
        // and value.
        val served = File("stubs/data/settings.tsv").readLines().drop(1).map { it.split("\t") }
            .filter { it[0] == app.packageName }
        // int rows are compared as Int and every other type as a string, matching how each is read
        // back.
        val stored = {
            served.all { (_, key, type, value) ->
                if (type == "int") sharedHelper.getInt(app, key) == value.toInt() else sharedHelper.getString(app, key) == value
            }
        }
        // The second launch runs for over 1.5 seconds with the server down; the settings from the
        // first launch must still all match.
        start(until = stored)
        server.stop()
        val down = System.currentTimeMillis()
        start { System.currentTimeMillis() - down > 1500 }
        assertTrue(stored())
    }

    @Test fun pushOpenIsTrackedOnlyWithPushAppId() {
        // Fixes ANDROID_ID so the reported device_id is predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val push = Intent(app, MainActivity::class.java).putExtra("notification_content", "1")
            .putExtra("PUSH_CONDITION", "true").putExtra("PUSH_VALUE", "42").putExtra("notificationType", "1")
            .putExtra("booknumber", "").putExtra("chapternumber", "").putExtra("versenumber", "")
            .putExtra("title", "Verse").putExtra("body", "Read it").putExtra("deeplink_url", "")  // and no image
        // No PUSH_APP_ID at the first composition: nothing is sent; the splash then stores the served one.
        start(push) { sharedHelper.getString(app, utils.PUSH_APP_ID) == "7" }
        // The first launch ends as soon as PUSH_APP_ID is stored, and by then no open has been
        // recorded.
        assertTrue(server.pushOpens().isEmpty())
        start(push) { server.pushOpens().isNotEmpty() && rule.onAllNodesWithText("Read it").fetchSemanticsNodes().isNotEmpty() }
        // The report carries the stored app id, the package, the device id and the push's
        // PUSH_VALUE.
        assertEquals(
            mapOf("app_id" to "7", "package_name" to "com.velrovan.farsibible", "device_id" to "device-1", "push_value" to "42"),
            server.pushOpens()[0]
        )
    }

    @Test fun aVersePushShowsItsDialogAndItsButtonOpensThatChapterAtTheVerse() {
        sharedHelper.putBoolean(app, utils.onboardingDone, true)
        val push = Intent(app, MainActivity::class.java).putExtra("notification_content", "1")
            .putExtra("PUSH_CONDITION", "true").putExtra("PUSH_VALUE", "43").putExtra("notificationType", "2")
            .putExtra("booknumber", "45").putExtra("chapternumber", "12").putExtra("versenumber", "12")
            .putExtra("title", "Love 13/13").putExtra("body", "Read 1 Corinthians 13").putExtra("deeplink_url", "")
            .putExtra("image", "http://localhost:${server.port()}/media/popup1.png")
        fun shows(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        ActivityScenario.launch<MainActivity>(push).use {
            rule.waitUntil(10_000) { shows("Read 1 Corinthians 13") && shows("Love 13/13") }
            // the image (160dp) lies between title and body, over neither
            fun bounds(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
            // The gap between title and body must be at least 160dp, turned into pixels with the
            // display density.
            assertTrue(bounds("Read 1 Corinthians 13").top - bounds("Love 13/13").bottom >= 160 * app.resources.displayMetrics.density)
            rule.onNodeWithText(app.getString(R.string.open)).performClick()
            // 1 Corinthians 13 in the reader, scrolled to its thirteenth verse
            rule.waitUntil(10_000) { !shows("Love 13/13") && shows("اول قرنتیان") && shows("13") }
            // The verse prefix 13. must actually be on screen, not just composed.
            rule.onNodeWithText("13.", substring = true).assertIsDisplayed()
        }
    }
}
