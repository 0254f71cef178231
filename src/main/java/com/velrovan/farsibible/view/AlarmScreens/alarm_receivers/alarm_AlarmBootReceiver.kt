/*
 * Reschedules stored alarms once the device finishes booting. It loads the active alarms from the
 * Room database and builds a Calendar for each one from today's date and the alarm's saved hour
 * and minute. It then hands that Calendar and the alarm to alarm_AlarmUtils, using the repeating
 * setup when repeat is enabled and repeatAlarmenable otherwise.
 */
package com.velrovan.farsibible.view.AlarmScreens.alarm_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.databases.bibleDatabase

import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE

class alarm_AlarmBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, mIntent: Intent) {
        // Other broadcasts are ignored, and so is a null action, because Kotlin's nullable equals
        // returns false for it.
        if (mIntent.action.equals("android.intent.action.BOOT_COMPLETED")) {
            val alarmList: List<alarmclockentity> =
                bibleDatabase.getInstance(context).alarmclockDao().getActiveAlarmList()

            alarmList?.let {
                it.forEach {
                    // Only the hour and minute are overwritten, so the seconds and milliseconds
                    // stay those of the moment of boot.
                    val mCalendar: Calendar = Calendar.getInstance()
                    mCalendar[HOUR_OF_DAY] = it.hour
                    mCalendar[MINUTE] = it.minite
                    if (it.isRepeatEnable) {
                        alarm_AlarmUtils(context).initRepeatingAlarm(mCalendar, context, it)
                    } else {
                        alarm_AlarmUtils(context).repeatAlarmenable(mCalendar, context, it)
                    }
                }
            }
        }


    }
}
