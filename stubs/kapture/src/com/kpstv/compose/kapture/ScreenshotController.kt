// STAND-IN for kapture (io.github.kaustubhpatange:kapture), which no registry here serves. Only the
// members the app calls: a controller remembered by a screen and attached to a composable, and
// captureToBitmap(), which draws the window's Compose view and crops it to that composable.
package com.kpstv.compose.kapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

class ScreenshotController {
    internal var view: View? = null
    internal var bounds: Rect = Rect.Zero

    /** The attached composable as it is drawn now; a failure if it is not attached or has no size. */
    suspend fun captureToBitmap(): Result<Bitmap> = runCatching {
        val root = checkNotNull(view) { "no composable attached" }
        val whole = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(whole))
        val left = bounds.left.toInt().coerceIn(0, root.width - 1)
        val top = bounds.top.toInt().coerceIn(0, root.height - 1)
        Bitmap.createBitmap(whole, left, top, bounds.right.toInt().coerceAtMost(root.width) - left,
            bounds.bottom.toInt().coerceAtMost(root.height) - top)
    }
}

@Composable
fun rememberScreenshotController(): ScreenshotController = remember { ScreenshotController() }

/** Makes [controller] capture this composable and its children. */
fun Modifier.attachController(controller: ScreenshotController): Modifier = composed {
    val view = LocalView.current
    onGloballyPositioned { controller.view = view; controller.bounds = it.boundsInRoot() }
}
