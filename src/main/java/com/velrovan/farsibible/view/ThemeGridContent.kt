/*
 * Fills a lazy grid with one 90dp rounded card per entry of utils.color_popup, each painted by
 * parsing that entry as a color string. The card equal to theme.value shows themeColorSwatch and
 * hands clicks to themeColorClick. Tapping any other card outside dark mode makes its string the
 * theme, updates the status-bar state and persists the choice; in dark mode the tap only shows a
 * toast.
 */
package com.velrovan.farsibible.view

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

class ThemeGridContent(
    private val mainActivity: MainActivity,
    private val themeStatusbar: MutableState<Int>
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        lazyGridScope.apply {
            // Color.parseColor throws IllegalArgumentException on an entry it cannot parse, so
            // each color_popup entry must be a valid color string such as "#RRGGBB".
            items(utils.color_popup.size) { index ->
                // The currently selected theme color gets a marked swatch
                if (theme.value == utils.color_popup[index]) {
                    Card(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(90.dp)
                            .clickable(onClick = {
                                themeColorClick(
                                    mainActivity,
                                    index
                                )
                            }),
                        shape = RoundedCornerShape(5.dp),
                        backgroundColor = androidx.compose.ui.graphics.Color(Color.parseColor(utils.color_popup[index])),
                        content = {
                            themeColorSwatch(mainActivity)
                        }
                    )
                } else {
                    Card(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(90.dp)
                            .clickable(onClick = {
                                if (darkmode.value) {
                                    // In dark mode the tap changes no state and only shows this
                                    // message.
                                    utils.ToastMessage(
                                        mainActivity,
                                        mainActivity.resources.getString(R.string.you_can_not_change_the_theme_color_if_you_are_in_night_mode)
                                    )
                                } else {
                                    // Once theme.value changes, the equality check above matches
                                    // this index on recomposition, so the selected mark moves to
                                    // this card.
                                    theme.value = utils.color_popup[index]
                                    // The status-bar state holds an android.graphics.Color Int:
                                    // black when dark mode is on, otherwise the newly chosen theme
                                    // string parsed to its color.
                                    themeStatusbar.value =
                                        if (darkmode.value) Color.parseColor("#000000") else Color.parseColor(
                                            theme.value
                                        )
                                    // Saves the same string just assigned to theme.value, under
                                    // the utils.theme key.
                                    utils.sharedHelper.putString(
                                        mainActivity,
                                        utils.theme,
                                        utils.color_popup[index]
                                    )
                                }
                            }),
                        shape = RoundedCornerShape(5.dp),
                        backgroundColor = androidx.compose.ui.graphics.Color(Color.parseColor(utils.color_popup[index])),
                        content = {})
                }
            }
        }
    }
}
