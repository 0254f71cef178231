/*
 * Draws a search bar: a single-line text field bound to the shared word state, with a square
 * search button on its right. Each keystroke writes the new text straight into word. A search
 * starts either from the keyboard's search key or from a tap on the button. Both paths run
 * fiveWordsSearchOnSearchButton first and then set expanded.value to false, so the search runs
 * before the expanded state closes. Field and button take their height from the same
 * utils.isTabDevice check, so the two stay the same height.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The font is held in a Ref, so each composition reads fonterFamily.element afresh and picks up a
 * font assigned after this object was built.
 */
internal class ThemeFiveSearchContent(
    private val mainActivity: MainActivity,
    private val fonterFamily: Ref.ObjectRef<FontFamily?>,
    private val statuebarColor: Int,
    private val coroutineScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) {

    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * ThemeFiveSearchContent(...)() inside another composable.
     */
    @Composable
    operator fun invoke() {
        Box {  // Container

            Row { // TextField and search button

                // The activity serves as the context for the tablet check, which picks 70.dp on
                // tablets and 60.dp on other devices.
                val context = mainActivity
                    // weight(1f) gives the field all Row width left over after the fixed 45.dp
                    // button. maxLines = 1 together with ImeAction.Search makes the keyboard show
                    // a search key rather than a new-line key.
                    TextField(
                        modifier = Modifier
                            .weight(1f)
                            .height(if (utils.isTabDevice(context)) 70.dp else 60.dp),
                        value = word,
                        onValueChange = { newValue ->
                            word = newValue
                        },
                        textStyle = TextStyle(
                            fontSize = getNonScaledSp(20),
                            fontFamily = fonterFamily.element
                        ),
                        placeholder = {
                            TextToColorize(
                                context = mainActivity,
                                text = mainActivity.getString(R.string.search),
                                fontFamily = fonterFamily.element,
                                toColor = "",
                                color = ColorUtils.colorOnPrimary(),
                                fontSize = getNonScaledSp(22)
                            )
                        },
                        trailingIcon = {},
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Search
                        ),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                fiveWordsSearchOnSearchButton()
                                expanded.value = false
                            }
                        ),
                        maxLines = 1,
                        interactionSource = source,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.Gray,
                            disabledTextColor = Color.Transparent,
                            backgroundColor = Color.White,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        )
                    )
                // Its click handler repeats the keyboard action's two steps in the same order, so
                // a tap and the search key behave alike. The box is filled with the statuebarColor
                // int wrapped in Color.
                Box(
                    Modifier
                        .width(45.dp)
                        .height(if (utils.isTabDevice(context)) 70.dp else 60.dp)
                        .clickable(
                            onClick = {
                                fiveWordsSearchOnSearchButton()
                                expanded.value = false
                            }
                        )
                        .background(Color(statuebarColor))
                ) {
                    // Centred with 6.dp padding and tinted white to stand out on the coloured box.
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(6.dp)
                            .align(Alignment.Center),
                        tint = Color.White
                    )
                }

            }
        }
    }
}
