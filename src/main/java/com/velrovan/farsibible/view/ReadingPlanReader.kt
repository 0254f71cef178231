package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.readingplanOneDayCompleted
import com.velrovan.farsibible.view.readingplans.currentday
import com.velrovan.farsibible.view.readingplans.planId
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Whether the reader shows a reading plan's day (opened from the plan's description). */
fun planMode() = utils.readingplanScreenHandler == Screen.readingplansdesc.route

/** In plan mode, the verse range of the reading on screen ("4-9" as ["4", "9"]); else none. */
fun planVerseRange(mainActivity: MainActivity): List<String> = if (!planMode()) listOf() else
    ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java].getplandayactivity_details(planId)
        .getOrNull(indexvalue.value)?.versenum?.split("-") ?: listOf()

/** In plan mode, the readings of the day on screen, which the footer's mark-read button marks; else none. */
fun planDayReadings(mainActivity: MainActivity): List<planday_activity> = if (!planMode()) listOf() else
    ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java].getplandayactivity_details(planId).filter { it.day == currentday }

/** Opens the reader at the first reading of a plan day, in plan mode. */
fun openPlanDay(mainActivity: MainActivity, navController: NavController, readings: List<planday_activity>, day: Int) {
    val first = readings.indexOfFirst { it.day == day }
    if (first < 0) return
    ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java].setChecked(false)
    currentday = day
    indexvalue.value = first
    dayTaskIncreament.value = 1
    utils.booknum.value = readings[first].booknum.toInt()
    chapernum.value = readings[first].chapternum.toInt()
    navController.navigate(Screen.home.route + "/null/null/null/null")
}

/** Shows the reading at indexvalue: its book and chapter, its read colour, scrolled to its first verse. */
private fun showPlanReading(versereader: List<planday_activity>, markasreadcolor: MutableState<Color>,
                            statusVm: readingplans_daysdetails_and_status_viewmodel, verModel: verse_viewModel, scope: CoroutineScope,
                            listState: LazyListState) {
    val reading = versereader[indexvalue.value]
    currentday = reading.day
    markasreadcolor.value = if (statusVm.checkIftheVerseisRead(planId, reading.day, reading.booknum, reading.chapternum, reading.versenum))
        Color.Green else Color.White
    utils.booknum.value = reading.booknum.toInt()
    chapernum.value = reading.chapternum.toInt()
    val verseNum = verModel.getparticularChaperversecount(reading.booknum.toInt(), reading.chapternum.toInt()).map { it.verse_num }
    scope.launch { listState.loadVersesForPage(versereader, verseNum, reading.versenum.split("-")) }
}

/** The plan header's back button: the day's previous reading. */
fun previousDayClick(vm: readingplanactivity_viewmodel, versereader: List<planday_activity>, markasreadcolor: MutableState<Color>,
                     statusVm: readingplans_daysdetails_and_status_viewmodel, verModel: verse_viewModel, scope: CoroutineScope,
                     mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>, listState: LazyListState) {
    if (indexvalue.value <= 0) return
    dayTaskIncreament.value = dayTaskIncreament.value - 1
    indexvalue.value--
    showPlanReading(versereader, markasreadcolor, statusVm, verModel, scope, listState)
}

/** Scrolls the verse list to the first verse of the reading's range (1-based; verseNum holds the chapter's 0-based verse numbers). */
suspend fun LazyListState.loadVersesForPage(versereader: List<planday_activity>, verseNum: List<Int>, versenum: List<String>) {
    val first = versenum.firstOrNull()?.trim()?.toIntOrNull() ?: return
    scrollToItem(verseNum.indexOf(first - 1).coerceAtLeast(0))
}

/** The reader's plan-mode header ("Day N (x of y)", previous and next) and the day-completed popup. */
@Composable
fun PlanDayHeader(mainActivity: MainActivity, navController: NavController, markasreadcolor: MutableState<Color>, verModel: verse_viewModel,
                  scope: CoroutineScope, loadinDialogAds: MutableState<Boolean>, listState: LazyListState, statusbar: Int,
                  popupImageViewmodelObj: popupimageEntity_viewmodel) {
    val provider = ViewModelProvider(mainActivity)
    val activityVm = provider[readingplanactivity_viewmodel::class.java]
    val statusVm = provider[readingplans_daysdetails_and_status_viewmodel::class.java]
    val versereader = activityVm.getplandayactivity_details(planId)
    if (versereader.isEmpty()) return
    LaunchedEffect(Unit) {
        val r = versereader.getOrNull(indexvalue.value) ?: return@LaunchedEffect
        markasreadcolor.value = if (statusVm.checkIftheVerseisRead(planId, r.day, r.booknum, r.chapternum, r.versenum)) Color.Green else Color.White
    }
    Box(Modifier.fillMaxWidth().background(Color(statusbar))) {
        PlanDayRowContent(mainActivity, versereader, versereader.filter { it.day == currentday }, activityVm, markasreadcolor, statusVm, verModel,
            scope, loadinDialogAds, listState, navController)()
    }
    // After the footer's mark-read button: the day is done; OK returns to the plan.
    if (statusVm.checked.value && !plancompleted_all_home.value) Dialog(onDismissRequest = { statusVm.setChecked(false) }) {
        Card {
            Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                readingplanOneDayCompleted(mainActivity, popupImageViewmodelObj)
                Text(mainActivity.getString(R.string.plan_day_completed, currentday), Modifier.padding(8.dp))
                Button(onClick = {
                    statusVm.setChecked(false)
                    navController.navigate(Screen.readingplansdesc.route)
                }) { Text(mainActivity.getString(R.string.label_okay)) }
            }
        }
    }
}

/** The plan-completed page's button: back to the plan list the plan was opened from. */
class PlanCompletedButtonClick(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate(utils.versereadscreenvalue.ifEmpty { Screen.readingplanshome.route })
}

@Composable
fun PlanCompletedButtonLabel(mainActivity: MainActivity) = Text(mainActivity.getString(R.string.label_okay), color = Color.White)
