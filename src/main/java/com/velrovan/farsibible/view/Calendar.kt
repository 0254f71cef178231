/*
 * Builds a Sunday-first month grid and a list of the month's dates from festival records and from
 * day notes kept in shared preferences, plus a dialog for a single day. Festivals come from the
 * activity's view model and are refreshed once when the screen opens. Notes are read by key on
 * each composition. Opening a day stores its date in shared variables, and the dialog's save
 * button builds the note key from those. Saving bumps a counter so the grid and list read the
 * notes again.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.viewModel.local_festival_srotage_viewmodel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Where the user's note of a day is kept. */
private fun calendarNoteKey(year: Int, month: String, date: Int) = "calendar_note_${year}_${month}_$date"

/**
 * The festival calendar: a month of days marked with the stored festivals and the user's notes,
 * the month's festivals and notes below; a day opens its festivals (image and text) and its note.
 */
@Composable
fun calendarScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Scoped to the activity, so the stored festival list outlives this screen.
    val stored = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    val festivalsState = remember { mutableStateOf(stored.allfestivaldatas) }
    // Runs once per entry to the screen. The callback copies the view model's list into state,
    // which recomposes with the fetched festivals.
    LaunchedEffect(Unit) { fetchFestivals(mainActivity) { festivalsState.value = stored.allfestivaldatas } }
    val festivals = festivalsState.value
    // Pinned to day 1, so DAY_OF_WEEK below gives the weekday on which the month starts.
    val shown = remember { mutableStateOf(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }) }
    // -1 means no dialog is open. Any positive value is the day shown in the dialog.
    val openDay = remember { mutableStateOf(-1) }
    // noteOn reads this counter, so incrementing it after a save makes every note marker read its
    // preference again.
    val notesChanged = remember { mutableStateOf(0) }
    val year = shown.value.get(Calendar.YEAR)
    // 1-based and unpadded: March is "3". It is compared with festival month strings and used in
    // note keys.
    val month = (shown.value.get(Calendar.MONTH) + 1).toString()
    val days = shown.value.getActualMaximum(Calendar.DAY_OF_MONTH)
    // The number of blank cells before day 1. For a month starting on Wednesday, 4 - 1 = 3.
    val lead = shown.value.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
    // This is a string match, so a festival stored with month "03" or date "07" would not match
    // "3" or "7".
    fun festivalsOn(date: Int) = festivals.filter { it.year == year.toString() && it.month == month && it.date == date.toString() }
    fun noteOn(date: Int) = notesChanged.value.let { sharedHelper.getString(mainActivity, calendarNoteKey(year, month, date)).orEmpty() }
    // The save button reads these shared variables, not the local values, to build the note key.
    fun open(date: Int) { calendar_note_date = date; calendar_note_month = month; calendar_note_year = year; openDay.value = date }
    // Assigns a changed clone rather than mutating in place. Mutating the same object would leave
    // the state unchanged and nothing would recompose.
    fun moveMonth(by: Int) { shown.value = (shown.value.clone() as Calendar).apply { add(Calendar.MONTH, by) } }
    // theme holds a hex color string. An empty string falls back to the default, and dark mode
    // always uses black.
    val bar = Color(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value.ifEmpty { "#043153" }))
    val ink = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().background(bar), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
            Text(stringResource(R.string.festivalcalendar_without_newline), color = Color.White)
        }
        Box(Modifier.fillMaxWidth().height(90.dp)) { calendarBanner() }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { moveMonth(-1) }) { Icon(Icons.Default.KeyboardArrowLeft, stringResource(R.string.previous_month), tint = ink) }
            Text(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shown.value.time), Modifier.weight(1f), ink, textAlign = TextAlign.Center)
            IconButton(onClick = { moveMonth(1) }) { Icon(Icons.Default.KeyboardArrowRight, stringResource(R.string.next_month), tint = ink) }
        }
        // This is ceiling((lead + days) / 7). For lead 3 and 31 days, 40 / 7 gives 5 rows.
        for (week in 0 until (lead + days + 6) / 7) Row(Modifier.fillMaxWidth()) {
            for (cell in week * 7 until week * 7 + 7) Box(Modifier.weight(1f).height(48.dp).border(0.5.dp, Color.LightGray)) {
                // Maps a cell index to a day of the month. With lead 3, cell 3 is day 1. Cells
                // outside 1..days stay empty.
                val date = cell - lead + 1
                if (date < 1 || date > days) emptyDayCell() else Column(Modifier.fillMaxSize().clickable { open(date) }, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(date.toString(), color = ink)
                    Row {
                        if (festivalsOn(date).isNotEmpty()) Box(Modifier.size(14.dp)) { festivalIcon() }
                        if (noteOn(date).isNotEmpty()) Box(Modifier.size(14.dp)) { noteIcon() }
                    }
                }
            }
        }
        // Listed by date. Each festival gets its own row, followed by the note row when a note
        // exists.
        for (date in 1..days) {
            festivalsOn(date).forEach { f ->
                Row(Modifier.fillMaxWidth().clickable { open(date) }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(20.dp)) { festivalIcon() }
                    Text("$date · ${f.festivel_name}", Modifier.padding(start = 8.dp), ink)
                }
            }
            if (noteOn(date).isNotEmpty()) Row(Modifier.fillMaxWidth().clickable { open(date) }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(20.dp)) { noteIcon() }
                Text("$date · ${noteOn(date)}", Modifier.padding(start = 8.dp), ink)
            }
        }
    }
    if (openDay.value > 0) {
        val date = openDay.value
        // Keyed on the date and seeded from the stored note. Edits stay local until Save is
        // pressed.
        val note = remember(date) { mutableStateOf(noteOn(date)) }
        Dialog(onDismissRequest = { openDay.value = -1 }) {
            Card {
                Column(Modifier.padding(12.dp).verticalScroll(rememberScrollState())) {
                    Text("$date / $month / $year", fontWeight = FontWeight.Bold)
                    festivalsOn(date).forEach { f ->
                        Text(f.festivel_name, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
                        // festivalImage reads this shared variable, so it is set just before each
                        // festival's image box.
                        image = f.festivel_image
                        Box(Modifier.fillMaxWidth().height(140.dp)) { festivalImage() }
                        Text(f.festivel_description)
                    }
                    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(20.dp)) { noteIcon() }
                        Text(stringResource(R.string.note), Modifier.padding(start = 8.dp))
                    }
                    TextField(note.value, { note.value = it }, placeholder = { Text(stringResource(R.string.calendar_note_hint)) })
                    Row(Modifier.padding(top = 8.dp)) {
                        // Saving keeps the dialog open. An empty note is stored as is and then
                        // counts as no note.
                        Button(onClick = {
                            sharedHelper.putString(mainActivity, calendarNoteKey(calendar_note_year, calendar_note_month, calendar_note_date), note.value)
                            notesChanged.value++
                        }) { Text(stringResource(R.string.save)) }
                        Button(onClick = { openDay.value = -1 }, Modifier.padding(start = 8.dp), content = closeLabel)
                    }
                    // A banner ad is placed at the bottom of the dialog.
                    ads_Controller().CollapsibleBannerAdView_Calendar_nextscreen(mainActivity, "SingleBanner")
                }
            }
        }
    }
}
