package com.velrovan.farsibible

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.velrovan.farsibible.view.utils
import contentserver.ContentServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): Robolectric plays the Android host. It starts the content server stand-in
 * (stubs/server) on a free port and points the app at it, launches MainActivity as a
 * launcher would, answers the notification question as a user would (allow), skips the onboarding,
 * lets the first screens settle, prints the texts on screen and writes target/start.png. Run only by the README's start command;
 * -Dapptheme=N selects the theme.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val server = ContentServer.start(0).also { utils.baseUrl = "http://localhost:${it.port()}/" }
    // -Dapptheme=N opens the app in the design N (utils.APPTHEME, 5 by default; 2 and 4 have the menu page)
    init { System.getProperty("apptheme")?.let { utils.APPTHEME = it.toInt() } }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(compose)

    @After
    fun stopServer() = server.stop()

    @Test
    fun start() {
        settle(compose, 4000)
        // a first launch shows the onboarding: skip it, as a user would, to the reader
        val skip = compose.activity.getString(R.string.skip)
        if (compose.onAllNodesWithText(skip).fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText(skip).performClick()
            settle(compose, 2000)
        }
        println("---- on screen ----")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println(it) }
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: target/start.png (${bitmap.width}x${bitmap.height}) ----")
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }
}

/** Lets the screens run for [millis] of app time, in steps, so animations, effects and posted work finish. */
fun settle(compose: AndroidComposeTestRule<*, *>, millis: Long) {
    repeat((millis / 100).toInt()) {
        compose.mainClock.advanceTimeBy(100)
        compose.waitForIdle()
    }
}
