/*
 * Keeps the text invisible while it is laid out at smaller and smaller sizes, and draws it once a
 * layout fits or the minimum size is reached.
 */
package com.velrovan.farsibible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/** Text that starts at fontSizeRange.max and shrinks by 1sp, down to fontSizeRange.min, until it fits its box. */
@Composable
fun AutoResizeText(text: String, fontSizeRange: FontSizeRange, modifier: Modifier, color: Color, fontFamily: FontFamily,
                   textAlign: TextAlign, style: TextStyle) {
    // Keyed on text, so new text starts again at the largest size. Each shrink recomposes and lays
    // the text out again.
    var size by remember(text) { mutableStateOf(fontSizeRange.max) }
    // Nothing is drawn until this turns true, so oversized layouts never flash on screen.
    var fits by remember(text) { mutableStateOf(false) }
    // Only height overflow is checked. With a 14..16sp range, an overflow at 16 goes to 15, then
    // to 14. An overflow at 14 cannot go to 13, so the text is shown clipped.
    Text(text, modifier.drawWithContent { if (fits) drawContent() }, color = color, fontSize = size, fontFamily = fontFamily,
        textAlign = textAlign, style = style, onTextLayout = {
            if (it.didOverflowHeight && size.value - 1 >= fontSizeRange.min.value) size = (size.value - 1).sp else fits = true
        })
}
