package com.velrovan.farsibible.view

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.SetUpNavigation
import com.velrovan.farsibible.view.AlarmScreens.TimeFields
import com.velrovan.farsibible.view.AlarmScreens.typedTime
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import java.util.Calendar

/** Whether exact alarms may be scheduled, rechecked on every resume; enable is -1 once they may not. */
val checkifAlarmEnable_T: MutableState<Boolean> = mutableStateOf(true)
/** The daily verse notification: 1 on, 0 turned off, -1 on but without exact alarms. */
val enable: MutableState<Int> = mutableStateOf(0)

/** What the verse image editor keeps between its pages and openings: the chosen background (an index of utils.verseBackground). MainActivity gets it from Koin. */
class EditImageViewModel : ViewModel() {
    val background = mutableStateOf(0)
}

/** Shows DailyNotificationSettings (the theme-5 drawer's notification entry). */
val dailyNotificationPopup = mutableStateOf(false)

/** The launch-intent extra of a tap on the daily verse notification: the splash goes on to the daily verse. */
const val OPEN_DAILY_VERSE = "open_daily_verse"

/** The app's content once the notification question is settled: the navigation graph. */
@Composable
fun DailyNotificationCall(mainActivity: MainActivity, navController: NavHostController, vm: EditImageViewModel) {
    LaunchedEffect(Unit) { scheduleDailyNotification(mainActivity) }
    // a ringing alarm opens its screen only while this graph is shown, else it posts its notification
    DisposableEffect(navController) { onDispose { if (utils.alarmTriggerNavigarion === navController) utils.alarmTriggerNavigarion = null } }
    SetUpNavigation(navController, mainActivity)
}

/** Sets the daily verse notification for the next time of day that aleramTime holds, or cancels it once turned off. */
fun scheduleDailyNotification(context: Context) {
    val off = utils.sharedHelper.getBoolean(context, utils.dailyNotificationOff)
    enable.value = if (off) 0 else if (canExactAlarmsBeScheduled(context)) 1 else -1
    val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val operation = PendingIntent.getBroadcast(context, 0, Intent(context, DailyNotificationReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    if (off) return manager.cancel(operation)
    val time = Calendar.getInstance().apply { timeInMillis = utils.sharedHelper.getLong(context, utils.aleramTime) }
    val next = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, time[Calendar.HOUR_OF_DAY]); set(Calendar.MINUTE, time[Calendar.MINUTE]); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
    }
    if (enable.value == 1) manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, operation)
    else manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, operation)
}

/** Posts the day's verse, the one daily_verse shows, and sets tomorrow's; a tap opens the daily verse page. */
class DailyNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as Application
        verseOfTheDay(verse_viewModel(app).allVerses())?.let { today ->
            val manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(NotificationChannelCompat.Builder("daily_verse", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.daily_verse)).build())
            val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java).putExtra(OPEN_DAILY_VERSE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            manager.notify(DAILY_VERSE_NOTIFICATION, NotificationCompat.Builder(context, "daily_verse")
                .setSmallIcon(R.drawable.ic_verse_of_the_day)
                .setContentTitle(BibleViewModel(app).reference(today.book_num, today.chapter_num, today.verse_num))
                .setContentText(today.content)
                .setStyle(NotificationCompat.BigTextStyle().bigText(today.content))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build())
        }
        scheduleDailyNotification(context)
    }
}

const val DAILY_VERSE_NOTIFICATION = 4000

/** The daily verse notification's time, saved (and the notification on) or the notification turned off. */
@Composable
fun DailyNotificationSettings(mainActivity: MainActivity) {
    val time = remember { Calendar.getInstance().apply { timeInMillis = utils.sharedHelper.getLong(mainActivity, utils.aleramTime) } }
    val hour = remember { mutableStateOf(time[Calendar.HOUR_OF_DAY].toString()) }
    val minute = remember { mutableStateOf(time[Calendar.MINUTE].toString()) }
    fun done(off: Boolean) {
        utils.sharedHelper.putBoolean(mainActivity, utils.dailyNotificationOff, off)
        scheduleDailyNotification(mainActivity)
        dailyNotificationPopup.value = false
    }
    AlertDialog(onDismissRequest = { dailyNotificationPopup.value = false },
        title = { Text(stringResource(R.string.daily_notification_time)) },
        text = { TimeFields(hour, minute) },
        confirmButton = {
            TextButton(onClick = {
                val (h, m) = typedTime(hour, minute)!!
                utils.sharedHelper.putLong(mainActivity, utils.aleramTime, time.apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }.timeInMillis)
                done(false)
            }, enabled = typedTime(hour, minute) != null) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = { done(true) }) { Text(stringResource(R.string.daily_notification_off)) } })
}

/** The exact-alarm permission question, with its two answers. */
@Composable
fun alarmPermission(onDismiss: () -> Unit, onOpenSettings: () -> Unit, color: Color, mainActivity: MainActivity, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.alarm_permission), color = color)
        Row {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.do_not_allow), color = color) }
            TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.allow), color = color) }
        }
    }
}

fun canExactAlarmsBeScheduled(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

fun checkForInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
