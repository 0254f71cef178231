/*
 * Composable content that draws the reminder icon inside a black card with no elevation.
 * RoundedCornerShape(50) is given in percent, so a square card is drawn as a circle.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel

class ReminderCardContent(
    private val readplanreminderviewmodel: readingplan_reminder_viewmodel
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        androidx.compose.material.Card(
            shape = RoundedCornerShape(50),
            backgroundColor = Color.Black,
            elevation = 0.dp
        ) {
            // A new icon wrapper is built and invoked each time this content recomposes.
            ReminderIconContent(readplanreminderviewmodel).invoke()
        }
    }

}
