/*
 * Draws the three alarm clock screens and keeps the alarm table and the AlarmManager in step.
 * alarmHomeScreen lists the stored alarms. Picking one, or Add, stores it (or null) in
 * alarmEditValue and then navigates to alarmEditScreen, which reads that value once when first
 * composed. Save there builds a full alarmclockentity, works out its next ring time, inserts or
 * updates the row and sets the system alarm through resetRepeatAlarm. alarmTriggerScreen shows the
 * alarm held in alarmDataEntityValue and either stops it or snoozes it.
 */
package com.velrovan.farsibible.view.AlarmScreens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.alarmDataEntityValue
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.alarmTimeText
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.alarm_AlarmUtils
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.nextTime
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.resetRepeatAlarm
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.stopAlarm
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.theme
import java.util.Calendar

/** The alarm that alarmEdit changes; null while a new one is added. */
var alarmEditValue: alarmclockentity? = null

private fun pageColor() = if (darkmode.value) Color.Black else Color.White
private fun textColor() = if (darkmode.value) Color.White else Color.Black
/**
 * Black in dark mode or when theme is empty. Otherwise theme is parsed as a colour string, and
 * parseColor throws on text it cannot read.
 */
private fun barColor() = Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value))

/** Switches an alarm on (set for its next time) or off (its alarm cancelled). */
fun setAlarmActive(context: Context, alarm: alarmclockentity, on: Boolean) {
    // The row is written before the system alarm is set or cancelled. Both sides use alarm.id,
    // which is also the PendingIntent request code, so cancel reaches the alarm that was set.
    bibleDatabase.getInstance(context).alarmclockDao().update(alarm.copy(isActive = on))
    if (on) resetRepeatAlarm(context, alarm.copy(isActive = true)) else alarm_AlarmUtils(context).cancel(alarm.id)
}

/** An hour and a minute typed as numbers. */
@Composable
fun TimeFields(hour: MutableState<String>, minute: MutableState<String>) = Row(Modifier.fillMaxWidth()) {
    // Each field keeps only digits, and at most two of them: typing "1a234" filters to "1234" and
    // takes "12". The range is checked later by typedTime.
    listOf(hour to R.string.alarm_hour, minute to R.string.alarm_minute).forEach { (state, label) ->
        OutlinedTextField(state.value, { state.value = it.filter(Char::isDigit).take(2) }, Modifier.weight(1f).padding(4.dp),
            label = { Text(stringResource(label)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
    }
}

/** The typed time as (hour, minute), or null while it is no time of day. */
fun typedTime(hour: MutableState<String>, minute: MutableState<String>): Pair<Int, Int>? {
    // Empty or partial text gives null from toIntOrNull, so a blank field turns the Save button
    // off.
    val h = hour.value.toIntOrNull() ?: return null
    val m = minute.value.toIntOrNull() ?: return null
    // For example, 24 and 00 give null because 24 is outside 0..23, while 7 and 5 give (7, 5).
    return if (h in 0..23 && m in 0..59) h to m else null
}

/** The alarms: time, note and days, on/off, delete; a tap opens one to edit, Add makes a new one. */
@Composable
fun alarmHomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // remember keeps one DAO and one list for the life of this screen. The list is a snapshot
    // state list, so the clear and addAll in reload recompose the LazyColumn.
    val dao = remember { bibleDatabase.getInstance(mainActivity).alarmclockDao() }
    val alarms = remember { mutableStateListOf(*dao.getAllAlarms().toTypedArray()) }
    fun reload() { alarms.clear(); alarms.addAll(dao.getAllAlarms()) }
    // alarmEditValue must be set before navigate, because alarmEditScreen captures it with
    // remember on its first composition. null there means a new alarm.
    fun edit(alarm: alarmclockentity?) { alarmEditValue = alarm; navController.navigate(Screen.alarmEdit.route) }
    val days = stringArrayResource(R.array.alarm_weekdays)
    Column(Modifier.fillMaxSize().background(pageColor())) {
        MenuTopBar(navController, stringResource(R.string.alarmclock))
        LazyColumn(Modifier.weight(1f)) {
            // Rows are keyed by alarm id so that they keep their identity across reloads.
            // LazyColumn requires these keys to be unique.
            items(alarms, key = { it.id }) { alarm ->
                Row(Modifier.fillMaxWidth().clickable { edit(alarm) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(alarmTimeText(alarm), fontSize = 28.sp, color = textColor())
                        // Monday-first flags, so index i of the weekday array is shown as the
                        // matching day.
                        val on = listOf(alarm.mon, alarm.tue, alarm.wed, alarm.thu, alarm.fri, alarm.sat, alarm.sun)
                        // The subtitle is the note followed by the names of the alarm's days, with
                        // empty parts dropped. For example, note "Pray" with mon and fri on gives
                        // "Pray" and then those two day names, joined by spaces.
                        Text((listOf(alarm.note) + days.filterIndexed { i, _ -> on[i] }).filter { it.isNotEmpty() }.joinToString(" "), color = textColor())
                    }
                    // setAlarmActive writes the row and sets or cancels the system alarm. reload
                    // then reads the table again, so the Switch shows the stored value.
                    Switch(alarm.isActive, onCheckedChange = { setAlarmActive(mainActivity, alarm, it); reload() })
                    // The system alarm is cancelled before the row is deleted, and the list is
                    // then reloaded.
                    IconButton(onClick = { alarm_AlarmUtils(mainActivity).cancel(alarm.id); dao.delete(alarm.id); reload() }) {
                        Icon(Icons.Default.Delete, stringResource(R.string.alarm_delete), tint = textColor())
                    }
                }
            }
        }
        Button(onClick = { edit(null) }, Modifier.align(Alignment.CenterHorizontally).padding(16.dp)) { Text(stringResource(R.string.alarm_add)) }
    }
}

/** One alarm: time, note, weekdays (none: it rings once), snooze and its minutes, sound, volume; Save stores and sets it. */
@Composable
fun alarmEditScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Captured once, so later changes to alarmEditValue do not reach an editor that is already
    // open.
    val old = remember { alarmEditValue }
    val now = remember { Calendar.getInstance() }
    // Without an alarm to edit, the fields start at the current hour and minute, with an empty
    // note, no days, snooze on for 5 minutes, the first sound and volume 80.
    val hour = remember { mutableStateOf((old?.hour ?: now[Calendar.HOUR_OF_DAY]).toString()) }
    val minute = remember { mutableStateOf((old?.minite ?: now[Calendar.MINUTE]).toString()) }
    val note = remember { mutableStateOf(old?.note ?: "") }
    // Seven flags run from Monday at index 0 to Sunday at index 6, the same order that Save writes
    // back to mon..sun.
    val days = remember { mutableStateListOf(*(old?.run { arrayOf(mon, tue, wed, thu, fri, sat, sun) } ?: Array(7) { false })) }
    val snooze = remember { mutableStateOf(old?.isSnoozeEnable ?: true) }
    val snoozeMinutes = remember { mutableStateOf(old?.snoozeValue ?: 5) }
    val sound = remember { mutableStateOf(old?.soundType ?: 0) }
    // The Slider works in Float. Save turns the value back with toInt, which truncates: 79.6 is
    // stored as 79.
    val volume = remember { mutableStateOf((old?.volume ?: 80).toFloat()) }
    val sounds = stringArrayResource(R.array.alarm_sounds)
    Column(Modifier.fillMaxSize().background(pageColor())) {
        MenuTopBar(navController, stringResource(R.string.alarmclock))
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(12.dp)) {
            TimeFields(hour, minute)
            OutlinedTextField(note.value, { note.value = it }, Modifier.fillMaxWidth().padding(4.dp), label = { Text(stringResource(R.string.alarm_note)) })
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                stringArrayResource(R.array.alarm_weekdays).forEachIndexed { i, day ->
                    Text(day, Modifier.toggleable(days[i]) { days[i] = it }.background(if (days[i]) barColor() else Color.Transparent).padding(10.dp),
                        color = if (days[i]) Color.White else textColor())
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.alarm_snooze), Modifier.weight(1f), color = textColor())
                Switch(snooze.value, onCheckedChange = { snooze.value = it })
            }
            // The minute choices show only while snooze is on. snoozeMinutes keeps its value when
            // snooze is switched off.
            if (snooze.value) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Only 5, 10, 15 and 30 are offered. A stored value outside these shows no
                // selection but is saved unchanged.
                listOf(5, 10, 15, 30).forEach { m ->
                    Text("$m", Modifier.selectable(snoozeMinutes.value == m) { snoozeMinutes.value = m }
                        .background(if (snoozeMinutes.value == m) barColor() else Color.Transparent).padding(10.dp),
                        color = if (snoozeMinutes.value == m) Color.White else textColor())
                }
            }
            Text(stringResource(R.string.alarm_sound), Modifier.padding(top = 8.dp), color = textColor())
            // The position i in this array is saved as soundType and its name as soundName, so the
            // array's order decides which sound is stored.
            sounds.forEachIndexed { i, name ->
                Row(Modifier.fillMaxWidth().selectable(sound.value == i) { sound.value = i }, verticalAlignment = Alignment.CenterVertically) {
                    // onClick is null so that the tap is handled by the Row's selectable, not by
                    // the button alone.
                    RadioButton(sound.value == i, onClick = null)
                    Text(name, color = textColor())
                }
            }
            Text(stringResource(R.string.alarm_volume), Modifier.padding(top = 8.dp), color = textColor())
            Slider(volume.value, { volume.value = it }, valueRange = 0f..100f)
        }
        // Recomputed on each recomposition from the fields. A null result turns Save off, so the
        // time!! inside onClick only runs with a valid time.
        val time = typedTime(hour, minute)
        // millis starts at 0 and is replaced by nextTime's result, and isRepeatEnable is true once
        // any day is picked. For example, saving a once-only 07:30 at 08:00 gives tomorrow at
        // 07:30. An existing alarm keeps its id and is updated. A new one takes the id returned by
        // insert, and that id is passed to resetRepeatAlarm so the PendingIntent uses the row's
        // id.
        Button(onClick = {
            val (h, m) = time!!
            val draft = alarmclockentity(id = old?.id ?: 0, millis = 0, hour = h, minite = m, isActive = true, note = note.value.trim(),
                isSnoozeEnable = snooze.value, snoozeValue = snoozeMinutes.value, isRepeatEnable = days.any { it },
                mon = days[0], tue = days[1], wed = days[2], thu = days[3], fri = days[4], sat = days[5], sun = days[6],
                soundType = sound.value, volume = volume.value.toInt(), soundName = sounds[sound.value], soundPlayed = false)
            val calendar = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }
            val alarm = draft.copy(millis = nextTime(calendar, draft).timeInMillis)
            val dao = bibleDatabase.getInstance(mainActivity).alarmclockDao()
            val id = if (old == null) dao.insert(alarm).toInt() else alarm.id.also { dao.update(alarm) }
            resetRepeatAlarm(mainActivity, alarm.copy(id = id))
            navController.popBackStack()
        }, Modifier.align(Alignment.CenterHorizontally).padding(16.dp), enabled = time != null) { Text(stringResource(R.string.save)) }
    }
}

/** The ringing alarm (alarmDataEntityValue): its time and note; Stop ends it, Snooze rings it again its minutes later. */
@Composable
fun alarmTriggerScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Captured once. If alarmDataEntityValue holds no alarm, alarm is null and only Stop is shown.
    val alarm = remember { alarmDataEntityValue }
    Column(Modifier.fillMaxSize().background(barColor()), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        if (alarm != null) {
            Text(alarmTimeText(alarm), fontSize = 56.sp, color = Color.White)
            Text(alarm.note, Modifier.padding(16.dp), color = Color.White)
        }
        // stopAlarm ends the sound and removes the notification before the screen is left. Nothing
        // is rescheduled here.
        Button(onClick = { stopAlarm(mainActivity); navController.popBackStack() }, Modifier.padding(8.dp)) { Text(stringResource(R.string.alarm_stop)) }
        // Snooze appears only for alarms that have it enabled. It stops the current sound, then
        // sets a one-off alarm with the same id snoozeValue minutes ahead: a value of 10 gives now
        // plus 600,000 ms.
        if (alarm != null && alarm.isSnoozeEnable) Button(onClick = {
            stopAlarm(mainActivity)
            alarm_AlarmUtils(mainActivity).snooze(alarm)
            navController.popBackStack()
        }, Modifier.padding(8.dp)) { Text(stringResource(R.string.alarm_snooze_for, alarm.snoozeValue)) }
    }
}
