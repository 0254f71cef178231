/*
 * Robolectric tests of the quotes screens, reached from the theme-5 drawer. The quotesServed rule
 * sits inside fresh start and reader start but outside the compose rule, so it starts the server,
 * sets the base URL, stores the text and image category ids and clears the three drawer lists
 * before the activity launches, and it stops the server in finally. One test covers paging, text
 * sharing, saving to MediaStore and favourites for text quotes. The other covers one image
 * category's served images and a favourite image. Waits idle the main looper, and @After clears
 * the global share-sheet flag.
 */
package com.velrovan.farsibible

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.themefivemenucommonList
import com.velrovan.farsibible.view.themefivemenulist
import com.velrovan.farsibible.view.themefoursubfunctionoffeature
import com.velrovan.farsibible.view.utils
import contentserver.ContentServer
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode

/** Text quotes, favourite quotes and the image quotes, opened from the theme-5 drawer's Quotes entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuotesTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var server: ContentServer

    /** The served settings' quote categories, the server stand-in, and drawer lists built afresh with them. */
    private val quotesServed = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                server = ContentServer.start(0)
                utils.baseUrl = "http://localhost:${server.port()}/"
                val app = ApplicationProvider.getApplicationContext<Application>()
                // Category ids are stored as strings: text category 2 and image category 1 select
                // which served quotes and images the screens request.
                utils.sharedHelper.putString(app, "textcatid", "2")
                utils.sharedHelper.putString(app, "imagecatid", "1")
                // All three lists are cleared so the drawer and its sub-entries are rebuilt for
                // this launch.
                themefivemenulist.clear(); themefivemenucommonList.clear(); themefoursubfunctionoffeature.clear()
                try { base.evaluate() } finally { server.stop() }
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(quotesServed).around(compose)

    /**
     * customShare is global state, so its open flag is cleared even when a test fails before
     * closing it.
     */
    @After fun reset() { customShare.targetState = false }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun waitFor(text: String) = compose.waitUntil(10_000) { idle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Fails if no node or several nodes carry the description.
     */
    private fun tap(description: String) { compose.onNodeWithContentDescription(description).performClick(); settle(compose, 1000) }

    /** The drawer's Quotes entry, then its sub-entry. */
    private fun openQuotes() {
        settle(compose, 3000); compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        // Only the scrollable node containing the library entry is the drawer list, so it alone is
        // scrolled to the Quotes entry.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(R.string.label_Quotes)))
        compose.onNodeWithText(str(R.string.label_Quotes)).performClick(); settle(compose, 1000)
        // Several nodes can show the quotes string, and the last of them is clicked.
        compose.onAllNodesWithText(str(R.string.quotes)).onLast().performClick(); settle(compose, 1000)
        assertEquals(Screen.quotes.route, route())
    }

    @Test
    fun servedQuotesShareAsTextDownloadAndAFavouriteOpensEnlarged() {
        // Image-media permission is granted up front, before the quote is saved as an image.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openQuotes()
        // the quotes of textcatid 2, one at a time
        waitFor("خداوند شبان من است؛ محتاج به هیچ چیز نخواهم بود.")
        // Next moves from the first served quote to the second, whose author line is checked
        // below.
        tap("next")
        compose.onNodeWithText("محبت حلیم و مهربان است؛ محبت حسد نمی‌برد.").assertExists()
        compose.onNodeWithText("- پولس").assertExists()

        tap("share")
        compose.onNodeWithText(str(R.string.share_as_text)).performClick(); settle(compose, 1000)
        assertTrue(customShare.targetState)
        // The shared text is the quote, a space, a newline, and the author, with the exact spacing
        // asserted.
        assertEquals("محبت حلیم و مهربان است؛ محبت حسد نمی‌برد. \n -پولس  ", shareText)
        // The flag is cleared by hand, and the settle lets the sheet close before the save button
        // is pressed.
        customShare.targetState = false; settle(compose, 1000)

        compose.onNodeWithText(str(R.string.save)).performClick(); settle(compose, 4000)
        // The longer settle gives the save time to finish; exactly one row must be inserted into
        // external images, followed by the saved toast.
        assertEquals(1, shadowOf(compose.activity.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        assertEquals(str(R.string.saved), ShadowToast.getTextOfLatestToast())

        tap("favourite")
        tap("favourites")
        // The route is compared with its pattern, including the index placeholder.
        assertEquals(Screen.fav.route + "/{index}", route())
        compose.onNodeWithText("محبت حلیم و مهربان است؛ محبت حسد نمی‌برد.").performClick(); settle(compose, 1000)
        // the list's card and the enlarged one
        assertEquals(2, compose.onAllNodesWithText("- پولس").fetchSemanticsNodes().size)
    }

    @Test
    fun anImageCategoryListsItsServedImagesAndOneBecomesAFavourite() {
        openQuotes()
        // No settle here, because waitFor polls until the category name appears.
        compose.onNodeWithText(str(R.string.quotes_images)).performClick()
        waitFor("امید")
        compose.onNodeWithText("امید").performClick(); settle(compose, 1000)
        compose.waitUntil(10_000) { idle(); compose.onAllNodesWithContentDescription("image 101").fetchSemanticsNodes().isNotEmpty() }
        // Descriptions image 101 to 106 are probed; only 101 to 103 exist, so category 1 serves
        // exactly those three images.
        assertEquals(listOf("image 101", "image 102", "image 103"), (101..106).map { "image $it" }
            .filter { compose.onAllNodesWithContentDescription(it).fetchSemanticsNodes().isNotEmpty() })

        tap("image 102")
        assertEquals(Screen.singleimage.route + "/{index}/{value}/{id}", route())
        tap("favourite")
        // The system back press returns from the single image so the favourites button can be
        // reached.
        compose.activity.onBackPressedDispatcher.onBackPressed(); settle(compose, 1000)
        tap("favourites")
        compose.onNodeWithContentDescription("image 102").assertExists()
        // Only the image marked as favourite is listed.
        compose.onNodeWithContentDescription("image 101").assertDoesNotExist()
    }
}
