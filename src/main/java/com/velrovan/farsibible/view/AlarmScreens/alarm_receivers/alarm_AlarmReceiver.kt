/*
 * Handles an alarm when it fires. It restores the alarmclockentity from the intent, or a disabled
 * default when the extra is absent. For a repeating alarm it checks whether today's weekday flag
 * is set. If it is, the alarm rings: a notification is shown if no alarm-trigger navigation is
 * registered in utils, the sound is started through mediaPlayerRepeat, and the trigger screen
 * opens if a navigation is registered. If the flag is not set, the alarm is reloaded from the
 * database and passed to resetRepeatAlarm. A one-shot alarm always rings. Both paths store the
 * alarm in the shared alarmDataEntityValue and end with removeOtherTimes.
 */
package com.velrovan.farsibible.view.AlarmScreens.alarm_receivers

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.alarmDataEntityValue
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.view.utils

import java.util.Calendar
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY

@TargetApi(Build.VERSION_CODES.M)
class alarm_AlarmReceiver : BroadcastReceiver() {

    /**
     * Both parameters are nullable. A null context skips the notification, the database lookups
     * and removeOtherTimes, but mediaPlayerRepeat is still called with it.
     */
    override fun onReceive(context: Context?, mIntent: Intent?) {
        // The value is null when the intent is null and 0 when the extra is missing. It is only
        // used in log output.
        val idAlarms = mIntent?.getIntExtra("idAlarm", 0)

        val alarmInfo: alarmclockentity?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used, which returns null when the stored object is
            // not an alarmclockentity. The older cast below also passes null through.
            alarmInfo = mIntent?.getSerializableExtra("alarm_data_info",
                alarmclockentity::class.java)
        } else {
            @Suppress("DEPRECATION")
            alarmInfo = mIntent?.getSerializableExtra("alarm_data_info") as alarmclockentity?
        }

        // This default is used when no alarm was attached. Because isRepeatEnable is false it
        // takes the one-shot branch, and removeOtherTimes then receives hour 1, minute 12 and id
        // 0.
        val datas = alarmInfo ?:  alarmclockentity(
            id =0, millis = 234567890, hour = 1,
            minite = 12, isActive = false, note = "",
            isSnoozeEnable = false, snoozeValue = 1,
            isRepeatEnable = false,
            mon = false, tue = false, wed = false,
            thu = false, fri = false, sat = false,
            sun = false, soundType = 1, volume = 0,
            soundName = "", soundPlayed = false,
        )

        mIntent?.let {
            System.out.println("Intentactionvalue " + it.action)
        }

        // The action_name extra only feeds the log line below. Nothing in this method branches on
        // it.
        val action = mIntent!!.getStringExtra("action_name")

        System.out.println("Repeating Alarm Set Reciver Open $idAlarms  $action")

        System.out.println("Repeating Alarm Set Else   " + datas.isRepeatEnable)

        val alarmdtvalue = mIntent.getSerializableExtra("alarm_data_info")
        // This captures the shared alarm before the branches overwrite it, so the log line shows
        // the previously stored value.
        val nav = alarmDataEntityValue


        System.out.println("Repeating Alarm Set Else 2  " + idAlarms + "   " + alarmdtvalue + " "  + alarmInfo + " " + datas + " " + nav)

        // Whether the alarm is checked against today's weekday or rings immediately depends only
        // on this flag.
        if (datas.isRepeatEnable) {

            System.out.println("alarmdtavalue else Rep " + datas + " " + nav)

            // These two steps run before the weekday check, so the notification id and shared
            // alarm are updated even on days the alarm does not ring.
            setNotificationid(datas)
            alarmDataEntityValue = datas
            val calendar: Calendar
            val getday: String

            calendar = Calendar.getInstance()
            // DAY_OF_WEEK is an Int from SUNDAY = 1 to SATURDAY = 7, and it is compared as text
            // with the constants' toString. For example, a Wednesday gives "4", which matches
            // WEDNESDAY.toString().
            getday = calendar[Calendar.DAY_OF_WEEK].toString()

            when (getday) {
                // Each weekday case has this same structure and differs only in which day flag of
                // the alarm it reads.
                SUNDAY.toString() -> {

                    if (datas.sun) {

                        // A notification is built only when no trigger navigation is registered.
                        // When one is registered, the screen below is opened instead.
                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        // The let gives a non-null local copy of the shared navigation for the
                        // call.
                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is sun " + datas.sun + " " + datas)
                    } else  {
                        if (context != null) {

                            // The alarm is reread by id, so resetRepeatAlarm works on the stored
                            // row rather than the intent's copy. If no row is found, nothing is
                            // rescheduled.
                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            // The lambda parameter shadows the outer datas, so resetRepeatAlarm
                            // gets the database row.
                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // This case rings only when the alarm's mon flag is set. Otherwise it reloads the
                // alarm and resets it, as on Sunday.
                MONDAY.toString() -> {

                    if (datas.mon){

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is mon " + datas.mon + " " + datas)
                    } else {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // The tue flag decides this case. Note that the log line at the end prints the thu
                // flag.
                TUESDAY.toString() -> {
                    if (datas.tue) {

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is thu " + datas.thu + " " + datas)
                    } else  {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // The wed flag decides this case. If the day is not flagged, the alarm is reread
                // by id before being reset.
                WEDNESDAY.toString() -> {
                    if (datas.wed) {

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is wed " + datas.wed + " " + datas)
                    } else  {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // The thu flag decides this case. The ringing steps are in the same order as the
                // other weekdays.
                THURSDAY.toString() -> {
                    if (datas.thu) {

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is thu " + datas.thu + " " + datas)
                    } else  {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // The fri flag decides this case. If the day is not flagged and there is no
                // context, nothing happens.
                FRIDAY.toString() -> {
                    if (datas.fri) {

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is fri " + datas.fri + " " + datas)
                    } else {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
                // The sat flag decides this case. It is the last possible DAY_OF_WEEK value, so no
                // other case is needed.
                SATURDAY.toString() -> {
                    if (datas.sat) {

                        if (utils.alarmTriggerNavigarion == null && context != null) {
                            alarm_NotificationUtils(context, datas)
                        }

                        mediaPlayerRepeat(datas, context)

                        if (utils.alarmTriggerNavigarion != null) {
                            utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                                callAlarmTriggerScreen(alarmTrigger, datas)
                            }
                        }

                        System.out.println("comming day is sat " + datas.sat + " " + datas)
                    } else {
                        if (context != null) {

                            val detailsByid = bibleDatabase.getInstance(context)
                                ?.alarmclockDao()?.getDetailsById(datas.id)

                            detailsByid?.let { datas ->
                                resetRepeatAlarm(context, datas)
                            }
                        }
                    }
                }
            }
        } else {

            // A one-shot alarm rings without any weekday check, with the same notification, sound
            // and screen order as a matching weekday.
            System.out.println("alarmdtavalue else E " + datas + " " + nav)

            setNotificationid(datas)
            // alarmDataEntityValue is also assigned inside the let below, just before the screen
            // opens.
            alarmDataEntityValue = datas

            if (utils.alarmTriggerNavigarion == null && context != null) {
                alarm_NotificationUtils(context, datas)
            }

            mediaPlayerRepeat(datas, context)

            if (utils.alarmTriggerNavigarion != null) {
                utils.alarmTriggerNavigarion?.let { alarmTrigger ->
                    alarmDataEntityValue = datas
                    callAlarmTriggerScreen(alarmTrigger, datas)
                }
            }


        }

        if (context != null) {
            // This runs after either branch for every alarm that arrives with a context, including
            // the default entity, whose id is 0.
            removeOtherTimes(context, datas.hour, datas.minite, datas.id)
        } else {
            System.out.println("comming Inside datas null")
        }
    }
}
