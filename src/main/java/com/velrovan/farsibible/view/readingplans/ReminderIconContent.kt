/*
 * Composable image that shows whether a reminder is set for the current plan. The view model's
 * checkiftheplanidisThere result for the shared planId picks the active drawable or the
 * notification-disabled drawable. The image is sized from utils.iconfortopbar in dp.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel

class ReminderIconContent(
    private val readplanreminderviewmodel: readingplan_reminder_viewmodel
) : @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(
                if (
                    readplanreminderviewmodel.checkiftheplanidisThere(
                        planId
                    )
                ) {
                    R.drawable.active
                } else {
                    R.drawable.ic_notification_disable
                }
            ),
            contentDescription = "",
            modifier =
            Modifier.size(
                utils.iconfortopbar.dp
            )
        )
    }
}
