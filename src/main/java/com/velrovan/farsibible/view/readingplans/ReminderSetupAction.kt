/*
 * Prepares and opens the reminder time dialog for the current plan. The time shown is the saved
 * reminder timestamp when the plan already has one, and the current time otherwise. It is
 * formatted as HH:mm and split into the shared hourvalue and minitesvalue states before alarmpopup
 * is set. On SDK 33 and above notification permission must already be granted; if it is not, only
 * the permission flag is raised.
 */
package com.velrovan.farsibible.view.readingplans

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.text.isDigitsOnly
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel
import java.text.SimpleDateFormat
import java.util.Calendar

class ReminderSetupAction(
    private val mainActivity: MainActivity,
    private val readplanreminderviewmodel: readingplan_reminder_viewmodel,
    private val alarmpopup: MutableState<Boolean>,
    private val notificationpermisstionopen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // From SDK 33, where POST_NOTIFICATIONS exists, the dialog opens only if it is granted.
        // Otherwise the permission prompt flag is set.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // getplantime is called before the existence check, and its result is read only
                // when checkiftheplanidisThere returns true.
                val plantime = readplanreminderviewmodel.getplantime(planId)
                // Formatting uses the device's default time zone. Example: a saved time of 07:05
                // gives "07:05", which becomes hour 7 and minute 5.
                val currentTime = SimpleDateFormat("HH:mm").format(
                    if (readplanreminderviewmodel.checkiftheplanidisThere(planId))
                        plantime.remindertimestamp
                    else
                        Calendar.getInstance().timeInMillis
                )
                val timeformat = currentTime.split(":")
                // Each part that is empty or not all digits falls back to 0 rather than throwing.
                if (timeformat.isNotEmpty() && timeformat.size == 2) {
                    hourvalue.value =
                        if (timeformat[0].isNotEmpty() && timeformat[0].isDigitsOnly()) timeformat[0].toInt() else 0
                    minitesvalue.value =
                        if (timeformat[1].isNotEmpty() && timeformat[1].isDigitsOnly()) timeformat[1].toInt() else 0
                }
                alarmpopup.value = true
            } else {
                notificationpermisstionopen.value = true
            }

        } else {
            val plantime = readplanreminderviewmodel.getplantime(planId)
            val currentTime = SimpleDateFormat("HH:mm").format(
                if (readplanreminderviewmodel.checkiftheplanidisThere(planId))
                    plantime.remindertimestamp
                else
                    Calendar.getInstance().timeInMillis
            )
            val timeformat = currentTime.split(":")

            // On this branch a parse failure is only printed, the earlier hour and minute values
            // stay, and the dialog still opens.
            try {
                hourvalue.value = timeformat[0].toInt()
                minitesvalue.value = timeformat[1].toInt()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            alarmpopup.value = true
        }

    }
}
