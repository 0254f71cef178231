/*
 * Modifier.screenshot records the hosting View and the node's bounds in the root on every layout
 * pass. capture() then draws that whole View into a bitmap and crops it to those bounds. It must
 * run after the node has been positioned, or the view is still null and the result is null.
 */
package com.velrovan.farsibible.view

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

/** Captures the composable it is attached to (Modifier.screenshot): capture() leaves the bitmap in utils.screenShortbitmap, null when there is none. */
class ScreenshotState {
    internal var view: View? = null
    internal var bounds: Rect = Rect.Zero

    fun capture() {
        utils.screenShortbitmap = runCatching {
            val root = view!!
            val whole = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(whole))
            // Clamping keeps the crop inside the bitmap, so a left of -10 becomes 0. A zero or
            // negative size makes createBitmap throw, which runCatching turns into null.
            val left = bounds.left.toInt().coerceIn(0, root.width - 1)
            val top = bounds.top.toInt().coerceIn(0, root.height - 1)
            Bitmap.createBitmap(whole, left, top, bounds.right.toInt().coerceAtMost(root.width) - left,
                bounds.bottom.toInt().coerceAtMost(root.height) - top)
        }.getOrNull()
    }
}

@Composable
fun rememberScreenshotState(): ScreenshotState = remember { ScreenshotState() }

fun Modifier.screenshot(state: ScreenshotState): Modifier = composed {
    val view = LocalView.current
    // Bounds are refreshed on each reposition, so scrolling moves the crop too.
    onGloballyPositioned { state.view = view; state.bounds = it.boundsInRoot() }
}
