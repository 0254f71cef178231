/*
 * Robolectric tests start MainActivity in theme 4 on a tall 400 by 1600 dp screen and open its
 * menu from the reader. They follow entries to the Bible books, miracle prayers, the support page,
 * privacy and terms, and subscriptions. themeFour stores the settings and gives baseUrl a closed
 * port so the splash keeps them. openMenu swaps in the live ContentServer only after the start-up
 * wait. The expected prayers and terms are read from the stub files under stubs/data, and reset
 * stops the server and restores theme 5.
 */
package com.velrovan.farsibible

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.Utils.BillingStore
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.iconsSettingmenusScreen
import com.velrovan.farsibible.view.utils
import contentserver.ContentServer
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.URL

/** The menu of theme 4 (reached from the reader), its miracle prayers, talk to support, privacy and terms. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
class MenusTest {
    /**
     * Started as each test's instance is built, so every test gets its own server, which reset
     * stops.
     */
    private val server = ContentServer.start(0)
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Theme 4, with settings stored for quotes off, videos on, wallpapers off, reading plans on, music off. */
    private val themeFour = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                // APPTHEME is global and is set before compose launches the activity. The icon
                // list is cleared so the menu builds again.
                utils.APPTHEME = 4
                iconsSettingmenusScreen.clear()
                utils.sharedHelper.putString(app, "videocatid", "3")
                utils.sharedHelper.putInt(app, "readingplanisenable", 1)
                // a port nothing answers on, so the splash's settings fetch fails and the stored settings stay
                utils.baseUrl = ContentServer.start(0).run { stop(); "http://localhost:${port()}/" }
                base.evaluate()
            }
        }
    }

    /**
     * themeFour runs after readerStart and before compose launches MainActivity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(readerStart()).around(themeFour).around(compose)

    /**
     * Theme and icon list are global, so they go back to theme 5 and an empty list.
     */
    @After fun reset() { server.stop(); utils.APPTHEME = 5; iconsSettingmenusScreen.clear() }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    /** The top bar's back arrow, the screen's first button. */
    private fun back() { compose.onAllNodes(hasClickAction()).onFirst().performClick(); settle(compose, 1000) }
    private fun openMenu() {
        settle(compose, 3000)
        // Switched only after the start-up settle, so the splash has already failed against the
        // closed port.
        utils.baseUrl = "http://localhost:${server.port()}/"
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        assertEquals(Screen.hambarMenuScreen.route, route())
    }
    /**
     * Polls, idling the main looper, until some node shows the given text, meaning the served data
     * has arrived.
     */
    private fun served(waitFor: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(waitFor)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theMenuShowsTheEntriesOfTheStoredSettingsAndTheOldTestamentOpensItsBooksAndBackReturns() {
        openMenu()
        // Entries whose stored setting is on are present; the three that are off are absent.
        for (id in listOf(R.string.label_oldtestment, R.string.label_newtestment, R.string.label_Videos, R.string.label_search, R.string.label_dailyverse,
                R.string.label_mylibrary, R.string.festival_cal, R.string.alarmclock, R.string.label_miracle_prayers, R.string.reading_plan_menu,
                R.string.subscription, R.string.talk_to_support, R.string.privacy_and_terms))
            compose.onNodeWithText(str(id)).assertExists()
        for (id in listOf(R.string.label_Quotes, R.string.label_wallpapers, R.string.music)) compose.onNodeWithText(str(id)).assertDoesNotExist()

        click(str(R.string.label_oldtestment))
        assertEquals(Screen.bibleList.route, route())
        // The Old Testament list holds its first book and none of the New Testament's books.
        compose.onNodeWithText("پیدایش").assertExists()
        compose.onNodeWithText("متی").assertDoesNotExist()
        back()
        assertEquals(Screen.hambarMenuScreen.route, route())
    }

    @Test
    fun inThemeSixTheReadersMenuButtonOpensTheMenuWithoutTheOldTestamentAndAnEntryOpensItsScreen() {
        settle(compose, 3000)
        // On the UI thread, sets theme 6, clears the icons and navigates to its home route, so the
        // menu opened next is built for theme 6.
        compose.runOnUiThread { utils.APPTHEME = 6; iconsSettingmenusScreen.clear(); utils.getNavControllerrs().navigate(Screen.themesixhomeScreen.route) }
        openMenu()
        compose.onNodeWithText(str(R.string.label_oldtestment)).assertDoesNotExist()
        click(str(R.string.label_mylibrary))
        assertEquals(Screen.mylib.route, route())
    }

    @Test
    fun miraclePrayersListTheServedPrayersAndOneOpensItsTextAndBackLeadsToTheMenu() {
        // The header line is dropped; column 1 is a prayer's title and column 2 its text.
        val prayers = File("stubs/data/menus_prayers.tsv").readLines().drop(1).map { it.split("\t") }
        openMenu()
        click(str(R.string.label_miracle_prayers))
        assertEquals(Screen.miracelHome.route, route())
        served(prayers[0][1])
        prayers.forEach { compose.onNodeWithText(it[1]).assertExists() }
        // The third prayer opens on the description route, whose template ends in an index
        // argument.
        click(prayers[2][1])
        served(prayers[2][2])
        assertEquals(Screen.description.route + "/{index}", route())
        back()
        assertEquals(Screen.miracelHome.route, route())
        back()
        assertEquals(Screen.hambarMenuScreen.route, route())
    }

    @Test
    fun talkToSupportLoadsTheServedPageWhoseFileInputGetsTheChosenImageAndPrivacyShowsTheServedText() {
        openMenu()
        click(str(R.string.talk_to_support))
        val web = webView(compose.activity.window.decorView)!!
        // The shadow records the URL the WebView was asked to load.
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("http://localhost:${server.port()}/media/support.html", page)
        // The page is fetched straight from the server to confirm it contains a file input.
        assertTrue(URL(page).readText().contains("type=\"file\""))

        // the page's file input: MainActivity asks for an image and hands the chosen one to the page
        val chosen = mutableListOf<Uri?>()
        // The chrome client's file chooser is called directly, with a callback that collects the
        // URIs and with parameters asking for one image.
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen.addAll(it.orEmpty()) }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        // MainActivity started a request with KEY_UPLOAD_IMAGE. receiveResult answers it with
        // RESULT_OK and one content URI.
        assertEquals(utils.KEY_UPLOAD_IMAGE, request.requestCode)
        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://images/7")))
        // Exactly that URI reaches the callback.
        assertEquals(listOf(Uri.parse("content://images/7")), chosen)

        back()
        assertEquals(Screen.hambarMenuScreen.route, route())
        click(str(R.string.privacy_and_terms))
        // After the header, columns 2 and 3 hold the two texts each section shows.
        val sections = File("stubs/data/menus_terms.tsv").readLines().drop(1).map { it.split("\t") }
        served(sections[0][3])
        sections.forEach { compose.onNodeWithText(it[2]).assertExists(); compose.onNodeWithText(it[3]).assertExists() }
    }

    @Test
    fun subscribingUnpaidKeepsTheBannerAndAPaidSubscriptionTakesItAwayForGood() {
        utils.sharedHelper.putString(compose.activity, utils.adsType, "2")
        utils.sharedHelper.putString(compose.activity, utils.bannerAdid, "b1")
        val cm = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        // The stored ad settings and a network reported as Wi-Fi are the conditions this test
        // gives the banner.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        /** Whether the miracle prayers, opened from the menu, show the banner. */
        fun banner(): Boolean {
            click(str(R.string.label_miracle_prayers))
            // also steps back to the menu before the result is returned, ready for the next call.
            return compose.onAllNodes(hasText("Ad (BANNER) b1")).fetchSemanticsNodes().isNotEmpty().also { back() }
        }
        fun subscribe() { click(str(R.string.subscription)); click(str(R.string.subscribe)) }
        openMenu()
        subscribe()
        // While unpaid, the subscribe button is still offered and the banner still shows.
        compose.onNodeWithText(str(R.string.subscribe)).assertExists()
        back()
        assertTrue(banner())
        // answerPaid(true) holds for the try block; finally calls answerPaid(false) so later tests
        // do not inherit it.
        BillingStore.answerPaid(true)
        try {
            subscribe()
            compose.onNodeWithText(str(R.string.subscribed)).assertExists()
            back()
            assertFalse(banner())
            // After the activity is recreated the banner stays away, so subscribing outlasts a
            // recreated activity. The menu is reopened if the restart left another route.
            compose.activityRule.scenario.recreate()
            settle(compose, 3000)
            if (route() != Screen.hambarMenuScreen.route) openMenu()
            assertFalse(banner())
        } finally {
            BillingStore.answerPaid(false)
        }
    }

    /**
     * Depth-first search of the view tree for the first WebView, or null if there is none.
     */
    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
