package com.velrovan.farsibible.view.AlarmScreens.alarm_receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.alarmDataEntityValue
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.canExactAlarmsBeScheduled
import java.util.Calendar

/** Sets an alarm's AlarmManager alarm: a broadcast to alarm_AlarmReceiver with the three extras it reads. */
class alarm_AlarmUtils(private val context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** A weekday alarm: the first time at the calendar's hour and minute, from now on, on one of its days. */
    fun initRepeatingAlarm(calendar: Calendar, context: Context, alarm: alarmclockentity) =
        setAt(nextTime(calendar, alarm).timeInMillis, alarm, "repeating")

    /** A one-time alarm: the calendar's hour and minute, today or, once that is past, tomorrow. */
    fun repeatAlarmenable(calendar: Calendar, context: Context, alarm: alarmclockentity) =
        setAt(nextTime(calendar, alarm).timeInMillis, alarm, "once")

    /** The alarm again, its snooze minutes from now. */
    fun snooze(alarm: alarmclockentity) = setAt(System.currentTimeMillis() + alarm.snoozeValue * 60_000L, alarm, "snooze")

    fun cancel(id: Int) = alarmManager.cancel(pendingIntent(id, Intent(context, alarm_AlarmReceiver::class.java)))

    private fun setAt(millis: Long, alarm: alarmclockentity, action: String) {
        val operation = pendingIntent(alarm.id, Intent(context, alarm_AlarmReceiver::class.java)
            .putExtra("idAlarm", alarm.id).putExtra("alarm_data_info", alarm).putExtra("action_name", action))
        // exact once the user allowed it (MainActivity asks), else as close as the system allows
        if (canExactAlarmsBeScheduled(context)) alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
        else alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
    }

    private fun pendingIntent(id: Int, intent: Intent) =
        PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

/** Whether the alarm rings on a Calendar.DAY_OF_WEEK. */
fun alarmclockentity.ringsOn(day: Int) = listOf(sun, mon, tue, wed, thu, fri, sat)[day - 1]

/** The alarm's next time: the calendar's day at hour and minute, moved on while past or, for a weekday alarm, not one of its days. */
fun nextTime(calendar: Calendar, alarm: alarmclockentity): Calendar = (calendar.clone() as Calendar).apply {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
    if (alarm.isRepeatEnable) repeat(7) { if (!alarm.ringsOn(get(Calendar.DAY_OF_WEEK))) add(Calendar.DAY_OF_YEAR, 1) }
}

/** Sets the alarm for its next time, as the boot receiver does. */
fun resetRepeatAlarm(context: Context, alarm: alarmclockentity) {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = alarm.hour
    calendar[Calendar.MINUTE] = alarm.minite
    if (alarm.isRepeatEnable) alarm_AlarmUtils(context).initRepeatingAlarm(calendar, context, alarm)
    else alarm_AlarmUtils(context).repeatAlarmenable(calendar, context, alarm)
}

/**
 * After the alarm set for hour:minite went off: a one-time alarm is switched off, a weekday alarm is set for its
 * next day. A row since deleted, switched off or moved to another time is left as it is.
 */
fun removeOtherTimes(context: Context, hour: Int, minite: Int, id: Int) {
    val dao = bibleDatabase.getInstance(context).alarmclockDao()
    val row = dao.getDetailsById(id)?.takeIf { it.isActive && it.hour == hour && it.minite == minite } ?: return
    if (row.isRepeatEnable) resetRepeatAlarm(context, row) else dao.update(row.copy(isActive = false))
}

/** The ringing alarm's notification id. */
var notificationid = 0

fun setNotificationid(alarm: alarmclockentity) {
    notificationid = 5000 + alarm.id
}

/** Opens the ringing alarm's screen in the running app. */
fun callAlarmTriggerScreen(nav: NavHostController, alarm: alarmclockentity) {
    alarmDataEntityValue = alarm
    nav.navigate(Screen.alarmTrigger.route)
}
