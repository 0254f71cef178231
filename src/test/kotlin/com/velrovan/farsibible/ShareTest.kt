/*
 * Covers sharing and saving images: the daily verse card reached from the drawer, and the verse
 * image editor opened by long-pressing a verse. Graphics run in native mode so captures produce
 * real bitmaps and PNG bytes. The rule chain resets state before MainActivity launches, and the
 * @After method clears the share globals that a test leaves set. inserts reads the MediaStore
 * inserts recorded by Robolectric's content resolver, nextPicture registers a stream to receive
 * the first image's bytes, and shared presses Share and unwraps the send intent from the chooser.
 */
package com.velrovan.farsibible

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.farsibible.view.captureAndSaveBitmap
import com.velrovan.farsibible.view.shareBitmap
import com.velrovan.farsibible.view.shareText
import com.velrovan.farsibible.view.customShare
import com.velrovan.farsibible.view.sharebottomSheetPagerState
import com.velrovan.farsibible.view.sharebottomimages
import org.junit.After
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Sharing as an image and saving: the daily verse card from the drawer, the verse image editor from a verse in the reader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(compose)

    /**
     * These share globals are top-level, so they are cleared for the next test.
     */
    @After fun reset() { customShare.targetState = false; sharebottomimages.value = false; shareBitmap = null }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String, millis: Long = 1000, substring: Boolean = false) { compose.onNodeWithText(text, substring).performClick(); settle(compose, millis) }
    private fun dailyVerse() {
        settle(compose, 3000); compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        // The drawer's list is the scrollable node that contains the library entry; it is scrolled
        // until the daily verse item is composed.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(R.string.daily_verse)))
        click(str(R.string.daily_verse))
    }
    private fun inserts() = shadowOf(compose.activity.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
    /** What the test's one image stored in MediaStore is written to (the stand-in resolver numbers a test's inserts from 1). */
    private fun nextPicture() = ByteArrayOutputStream().also {
        // Must be registered before Save is pressed so the written bytes land in the returned
        // stream.
        shadowOf(compose.activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it)
    }
    /**
     * Checks bytes 1 to 3 of the PNG signature, which begins every PNG file.
     */
    private fun isPng(bytes: ByteArray) = bytes.size > 8 && String(bytes, 1, 3) == "PNG"
    /** The intent in the chooser that the overlay's Share started. */
    private fun shared(): Intent {
        click(str(R.string.label_share))
        // Fails unless the share went through a chooser.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theDailyVerseCardSharedAsAnImageGoesToTheSendIntentAsAPngWithNoTextOfAnEarlierShare() {
        settle(compose, 3000)
        // A text share of Genesis 1:3 is done and closed first, so the image share below can be
        // checked to carry no leftover text.
        click("3.و خدا گفت", substring = true)  // Genesis 1:3 shared as text first
        click(str(R.string.label_share))
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("و خدا گفت"))
        click(str(R.string.label_Close))
        dailyVerse()
        click(str(R.string.daily_verse_share))
        click(str(R.string.share_as_image))
        // captured with the buttons hidden, which come back after
        compose.onNodeWithText(str(R.string.daily_verse_share)).assertDoesNotExist()
        // The overlay is open and shareBitmap holds the captured card.
        assertTrue(customShare.targetState)
        val card = shareBitmap!!
        settle(compose, 1500)
        // The buttons hidden for the capture come back after the wait.
        compose.onNodeWithText(str(R.string.daily_verse_share)).assertExists()
        val send = shared()
        assertEquals("image/png", send.type)
        assertEquals(null, send.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(compose.activity.packageName + ".fileprovider", uri.authority)
        // the provider's cache-path "images" is the cache's images folder
        val png = File(compose.activity.cacheDir, uri.path!!.removePrefix("/")).readBytes()
        assertTrue(isPng(png))
        val image = BitmapFactory.decodeByteArray(png, 0, png.size)
        // The shared PNG has the captured card's size, and the card is shorter than the window.
        assertEquals(card.width to card.height, image.width to image.height)
        assertTrue(card.height < compose.activity.window.decorView.height)
    }

    @Test
    fun aCaptureThatFailsSavesNothingAndDoesNotCrash() {
        settle(compose, 3000)
        val bitmap = mutableStateOf<Bitmap?>(null)
        val toast = mutableStateOf(false)
        // a controller attached to no composable: its capture fails
        listOf(::captureAndSaveBitmap).forEach {
            // The capture function suspends, so runBlocking waits for it; the controller has no
            // composable, so the capture fails.
            runBlocking { it(ScreenshotController(), compose.activity, toast, bitmap) }
        }
        // The failed capture leaves the bitmap null, inserts nothing and raises no toast.
        assertEquals(null, bitmap.value)
        assertTrue(inserts().isEmpty())
        assertFalse(toast.value)
    }

    @Test
    fun theDailyVerseIsSavedOnlyWithTheImagePermissionAndARefusalShowsWhy() {
        // READ_MEDIA_IMAGES is not granted yet, and with the rationale flag set a refused save
        // shows the explanation.
        shadowOf(compose.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        dailyVerse()
        click(str(R.string.save))
        compose.onNodeWithText(str(R.string.storage_permission_rationale)).assertExists()
        click(str(R.string.dismiss))
        compose.onNodeWithText(str(R.string.storage_permission_rationale)).assertDoesNotExist()
        // Dismissing the rationale saves nothing.
        assertEquals(0, inserts().size)

        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picture = nextPicture()
        click(str(R.string.save), 2000)
        assertTrue(isPng(picture.toByteArray()))
        // single fails unless exactly one image was inserted: a .png named file under Pictures.
        val saved = inserts().single().contentValues
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"))
        assertEquals("Pictures", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(str(R.string.saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVersePressedInTheReaderOpensTheEditorThatSavesItAndSharesItsText() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        settle(compose, 3000)
        val second = "و زمین تهی و بایر بود و تاریکی بر روی لجه، و روح خدا سطح آبها را فرو گرفت."
        // A long press on verse 2 opens the editor at pager page 1 with the bare verse text,
        // without its "2." prefix.
        compose.onNodeWithText("2.و زمین", substring = true).performTouchInput { longClick() }
        settle(compose, 1000)
        assertTrue(sharebottomimages.value)
        assertEquals(1, sharebottomSheetPagerState.currentPage)
        compose.onNodeWithText(second).assertExists()

        click(str(R.string.preview))
        val picture = nextPicture()
        // The wait is longer here because the preview is captured and saved.
        click(str(R.string.save), 3500)
        assertEquals(1, inserts().size)
        assertTrue(isPng(picture.toByteArray()))
        // The overlay with the Save button closes after saving.
        compose.onNodeWithText(str(R.string.save)).assertDoesNotExist()

        click(str(R.string.preview))
        click(str(R.string.label_share))
        click("Share Text")
        // The verse text is in shareText and in the send intent, with nothing added.
        assertEquals(second, shareText)
        val send = shared()
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
