/*
 * Builds the reading plan screens: home with categories, all plans, plans of one category, search,
 * active and completed plans, a plan's description with its days and reminder, and one day's
 * verses. Served lists come through served, which yields null while loading and an empty list on
 * any failure. PlanPage and planItems turn those lists into a top bar and rows. Package-level
 * state carries a choice from one screen to the next: selectedPlan, planId, selectedCategory,
 * currentday, the hour and minute values, and the loaded day list. openPlan and the category rows
 * must set this state before navigating. savePlanReminder stores a reminder and sets a daily alarm
 * that ReadingPlanReminderReceiver turns into a notification.
 */
package com.velrovan.farsibible.view.readingplans

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.BackArrowIcon
import com.velrovan.farsibible.view.PlanCompletedColumn
import com.velrovan.farsibible.view.SearchIcon
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.openPlanDay
import com.velrovan.farsibible.view.requestQueue
import com.velrovan.farsibible.view.theme
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/**
 * Dark mode always gives black. Otherwise the stored theme hex is used, or "#043153" when none is
 * stored. Callers pass the result to parseColor.
 */
private fun themeColor() = if (darkmode.value) "#000000" else theme.value.ifEmpty { "#043153" }

/** A list that the content server answers, fetched again when key changes; null while it loads. */
@Composable
private fun <T> served(key: Any?, call: () -> Call<List<T>>): List<T>? {
    // The state is re-created for each key, so a new key shows null (loading) again. A late reply
    // for an old key writes into a state that is no longer read.
    val result = remember(key) { mutableStateOf<List<T>?>(null) }
    LaunchedEffect(key) {
        call().enqueue(object : Callback<List<T>> {
            // A null body, as on a non-2xx reply, and a failure both give an empty list, so null
            // only ever means the request is still pending.
            override fun onResponse(c: Call<List<T>>, response: Response<List<T>>) { result.value = response.body() ?: listOf() }
            override fun onFailure(c: Call<List<T>>, t: Throwable) { result.value = listOf() }
        })
    }
    return result.value
}

/** A plans page: the top bar (back, title, actions) over a list. */
@Composable
private fun PlanPage(title: String, onBack: () -> Unit, backIcon: @Composable () -> Unit, actions: @Composable () -> Unit = {},
                     content: LazyListScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        // The bar colour follows themeColor on each recomposition, so switching dark mode or theme
        // recolours it.
        Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(themeColor()))).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = backIcon)
            Text(title, Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Bold)
            actions()
        }
        LazyColumn(Modifier.fillMaxSize(), content = content)
    }
}

private fun openPlan(plan: readingPlan_planDetails, navController: NavHostController) {
    // The plan and its id must be set before navigating, because readingplandesc reads them.
    // Resetting the flag to 0 makes that screen reload its day list for this plan.
    selectedPlan = plan
    planId = plan.planId
    onetimevalueassignforday = 0
    navController.navigate(Screen.readingplansdesc.route)
}

/** One plan: its image, name, days and category; a tap opens its description. */
@Composable
private fun PlanRow(mainActivity: MainActivity, plan: readingPlan_planDetails, navController: NavHostController, trailing: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().clickable { openPlan(plan, navController) }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The plan icon stands in while the image loads and when it fails.
        AsyncImage(plan.planImage, null, Modifier.size(56.dp), placeholder = painterResource(R.drawable.reading_plan), error = painterResource(R.drawable.reading_plan))
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(plan.planName, fontWeight = FontWeight.Bold, color = if (darkmode.value) Color.White else Color.Black)
            Text(mainActivity.getString(R.string.plan_days, plan.planDaysCount) + " · " + plan.categoryTitle, color = Color.Gray)
        }
        trailing()
    }
}

private fun LazyListScope.planItems(mainActivity: MainActivity, plans: List<readingPlan_planDetails>?, navController: NavHostController,
                                    empty: String) {
    // Three cases: null shows a spinner, an empty list shows the given message, and otherwise each
    // plan gets a row followed by a gap.
    if (plans == null) item { Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
    else if (plans.isEmpty()) item { Text(empty, Modifier.padding(24.dp), color = Color.Gray) }
    else items(plans) { plan ->
        PlanRow(mainActivity, plan, navController)
        // planGap is an extension lambda on LazyItemScope, so it is called with the item scope as
        // its receiver.
        OverAllreadingPlansParts.planGap(this)
    }
}

/** The plans home: all, my and completed plans, search, and the served categories. */
@Composable
fun readingplanshome(mainActivity: MainActivity, navController: NavHostController) {
    // All four back handlers are pointed at the plans home, so screens opened from here, search
    // included, return to it.
    utils.setScreenHandling_variableForReadingPlans(Screen.readingplanshome.route)
    utils.setReadingplanScreenHandler(Screen.readingplanshome.route)
    utils.setVersereadscreenvalue(Screen.readingplanshome.route)
    utils.setReadingplan_search_screen_backHandler(Screen.readingplanshome.route)
    val categories = served(Unit) { Api.contentServer().readingPlanCategories() }
    // Back first tries to pop to the home route pattern. If home is not on the stack, it navigates
    // there with "null" in every argument segment.
    PlanPage(mainActivity.getString(R.string.reading_plan), onBack = {
        if (!navController.popBackStack(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}", false))
            navController.navigate(Screen.home.route + "/null/null/null/null")
    }, backIcon = { BackArrowIcon() }, actions = {
        IconButton(onClick = { navController.navigate(Screen.readingplansearchScreen.route) }) { SearchIcon() }
    }) {
        item {
            Row(Modifier.fillMaxWidth().padding(8.dp)) {
                // Each pair maps a label to the screen it opens. weight(1f) gives the three
                // buttons equal widths.
                listOf(R.string.plans_all to Screen.overAllreadingPlans, R.string.plans_active to Screen.activePlanScreen,
                    R.string.plans_completed to Screen.completedPlans).forEach { (label, screen) ->
                    OutlinedButton(onClick = { navController.navigate(screen.route) }, Modifier.weight(1f).padding(2.dp)) { Text(mainActivity.getString(label)) }
                }
            }
        }
        item { Text(mainActivity.getString(R.string.plans_categories), Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
        // While categories load, a spinner shows. An empty reply adds no rows and no message.
        if (categories == null) item { CircularProgressIndicator(Modifier.padding(24.dp)) }
        else items(categories) { category ->
            Row(Modifier.fillMaxWidth().clickable { selectedCategory = category; navController.navigate(Screen.plansbycategory.route) }
                .background(Color(android.graphics.Color.parseColor(category.categoryColor.ifEmpty { "#808080" }))).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(category.categoryImageUrl, null, Modifier.size(40.dp), placeholder = painterResource(R.drawable.reading_plan))
                Text(category.categoryTitle, Modifier.weight(1f).padding(start = 12.dp), color = Color.White, fontWeight = FontWeight.Bold)
                Text(mainActivity.getString(R.string.plans_count, category.plan_count), color = Color.White)
            }
            Spacer(Modifier.padding(2.dp))
        }
    }
}

@Composable
fun overAllreadingPlans(mainActivity: MainActivity, navController: NavHostController) {
    // Passing null for both the category and the search word asks for every plan.
    val plans = served(Unit) { Api.contentServer().readingPlans(null, null) }
    PlanPage(mainActivity.getString(R.string.plans_all), { navController.navigate(Screen.readingplanshome.route) }, OverAllreadingPlansParts.backArrow) {
        item(content = OverAllreadingPlansParts.topGap)
        planItems(mainActivity, plans, navController, mainActivity.getString(R.string.plans_none))
        item(content = OverAllreadingPlansParts.bottomGap)
    }
}

@Composable
fun plansbycategory(mainActivity: MainActivity, navController: NavHostController) {
    val category = selectedCategory
    // The category id is the key, so opening a different category fetches again. With no category
    // selected, "" is sent as the id.
    val plans = served(category?.categoryId) { Api.contentServer().readingPlans(category?.categoryId.orEmpty(), null) }
    PlanPage(category?.categoryTitle.orEmpty(), { navController.navigate(Screen.readingplanshome.route) }, PlansbycategoryParts.backArrow) {
        item(content = PlansbycategoryParts.topGap)
        planItems(mainActivity, plans, navController, mainActivity.getString(R.string.plans_none))
    }
}

/** Plans whose name or description holds the search word; back returns to the screen search was opened from. */
@Composable
fun readingplansearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val query = remember { mutableStateOf("") }
    val word = query.value.trim()
    // The key is the trimmed word, so "love" and "love " share one request. An empty word sends
    // nothing, and the list section is skipped below.
    val plans = if (word.isEmpty()) listOf() else served(word) { Api.contentServer().readingPlans(null, word) }
    PlanPage(mainActivity.getString(R.string.label_search), {
        // Back goes to the screen stored in the search back handler, or to the plans home when
        // none is stored.
        navController.navigate(utils.readingplan_search_screen_backHandler.ifEmpty { Screen.readingplanshome.route })
    }, { BackArrowIcon() }) {
        item { TextField(query.value, { query.value = it }, Modifier.fillMaxWidth().padding(8.dp), placeholder = { Text(mainActivity.getString(R.string.search)) }) }
        if (word.isNotEmpty()) planItems(mainActivity, plans, navController, mainActivity.getString(R.string.no_search_result))
    }
}

/** The started plans that are not completed, with how many readings are read. */
@Composable
fun activePlanScreen(mainActivity: MainActivity, navController: NavHostController) {
    val provider = ViewModelProvider(mainActivity)
    val statusVm = provider[readingplans_daysdetails_and_status_viewmodel::class.java]
    val activityVm = provider[readingplanactivity_viewmodel::class.java]
    // The view models are queried directly during composition; the list is rebuilt on each
    // recomposition.
    val plans = statusVm.startedPlans(false)
    PlanPage(mainActivity.getString(R.string.plans_active), { navController.navigate(Screen.readingplanshome.route) }, { BackArrowIcon() }) {
        if (plans.isEmpty()) item { Text(mainActivity.getString(R.string.plans_none), Modifier.padding(24.dp), color = Color.Gray) }
        items(plans) { plan ->
            PlanRow(mainActivity, plan, navController) {
                // The counter shows two list sizes: checkiftheAllplansAreCompleted over
                // getplandayactivity_details for the same plan, for example "3/10".
                Text("${statusVm.checkiftheAllplansAreCompleted(plan.planId).size}/${activityVm.getplandayactivity_details(plan.planId).size}", color = Color.Gray)
            }
        }
    }
}

/** The back arrow of the completed plans' top bar. */
class CompletedPlansBackArrow {
    /**
     * invoke is composable, so an instance can be called like a composable function.
     */
    @Composable
    operator fun invoke() = Icon(Icons.Default.KeyboardArrowLeft, "", Modifier.size(utils.iconfortopbar.dp), tint = Color.White)
}

/** The gap above the completed plans. */
class CompletedPlansTopGap {
    @Composable
    operator fun invoke() = Spacer(Modifier.padding(15.dp))
}

/** The completed plans; each can be deleted. */
@Composable
fun completedPlans(mainActivity: MainActivity, navController: NavHostController) {
    val statusVm = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    val version = remember { mutableStateOf(0) }
    // Reading version inside let makes this composition depend on it. Bumping version after a
    // delete re-runs startedPlans(true), which drops the deleted plan from the list.
    val plans = version.value.let { statusVm.startedPlans(true) }
    PlanPage(mainActivity.getString(R.string.plans_completed), { navController.navigate(Screen.readingplanshome.route) }, { CompletedPlansParts.backArrow() }) {
        item { CompletedPlansParts.topGap() }
        if (plans.isEmpty()) item { Text(mainActivity.getString(R.string.plans_none), Modifier.padding(24.dp), color = Color.Gray) }
        items(plans) { plan ->
            PlanRow(mainActivity, plan, navController) {
                // The delete runs first and the bump second, so the re-query sees the plan already
                // gone.
                IconButton(onClick = { statusVm.deletePlan(plan.planId); version.value++ },
                    Modifier.semantics { contentDescription = mainActivity.getString(R.string.plan_delete) }, content = CompletedPlansParts.deleteIcon)
            }
        }
        item(content = CompletedPlansParts.bottomGap)
    }
}

/** Saves the plan's reminder at hourvalue:minitesvalue and schedules its daily notification from the next such time. */
fun savePlanReminder(context: Context, reminderVm: readingplan_reminder_viewmodel, plan: readingPlan_planDetails) {
    // Today at the chosen hour and minute, with seconds and milliseconds cleared. A time that is
    // now or already past moves to tomorrow. For example, at 21:00, choosing 07:30 or 21:00 both
    // give tomorrow.
    val at = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hourvalue.value); set(Calendar.MINUTE, minitesvalue.value); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
    }
    // The plan id's hash serves as the reminder id. It is reused as the PendingIntent request code
    // below, so saving again for the same plan overwrites the same alarm.
    val reminder = readingplan_reminder_Entity(plan.planId.hashCode(), plan.planId, plan.planName, plan.planDescription, currentday.toString(),
        plan.planDaysCount, at.timeInMillis, 1, plan.categoryId, plan.categoryTitle, plan.planDaysCount, plan.planImage,
        plan.planPublisherDetails, plan.planPublisherName, plan.planPublisherSiteLink)
    reminderVm.insertReminder(reminder)
    val intent = Intent(context, ReadingPlanReminderReceiver::class.java).putExtra(ReadingPlanReminderReceiver.PLAN_NAME, plan.planName)
    // FLAG_UPDATE_CURRENT refreshes the extra on an existing PendingIntent with the same request
    // code, and setRepeating with a matching PendingIntent replaces the earlier alarm.
    val pending = PendingIntent.getBroadcast(context, reminder.id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setRepeating(AlarmManager.RTC_WAKEUP, at.timeInMillis, AlarmManager.INTERVAL_DAY, pending)
}

@Composable
private fun TimeWheel(value: MutableState<Int>, count: Int, name: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Up wraps at count. For example, hour 23 goes to 0.
        IconButton(onClick = { value.value = (value.value + 1) % count }) { Icon(Icons.Default.KeyboardArrowUp, "$name +") }
        // %02d pads to two digits, so 5 shows as "05".
        Text("%02d".format(value.value), fontWeight = FontWeight.Bold)
        // Adding count before the modulo keeps the result non-negative. For example, hour 0 goes
        // down to (0 + 24 - 1) % 24 = 23.
        IconButton(onClick = { value.value = (value.value + count - 1) % count }) { Icon(Icons.Default.KeyboardArrowDown, "$name -") }
    }
}

/**
 * A plan's description: start it (its days are loaded from the content server), its days (a day opens
 * in the reader, a reading shows its verses), the reminder bell; a completed plan shows the completed page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun readingplandesc(mainActivity: MainActivity, navController: NavHostController) {
    // Without a selected plan the screen draws nothing.
    val plan = selectedPlan ?: return
    val provider = ViewModelProvider(mainActivity)
    val statusVm = provider[readingplans_daysdetails_and_status_viewmodel::class.java]
    val activityVm = provider[readingplanactivity_viewmodel::class.java]
    val reminderVm = provider[readingplan_reminder_viewmodel::class.java]
    val verModel = provider[verse_viewModel::class.java]
    val bible = provider[BibleViewModel::class.java]
    val circularProgressTrue = remember { mutableStateOf(false) }
    val alarmpopup = remember { mutableStateOf(false) }
    val notificationpermisstionopen = remember { mutableStateOf(false) }
    val version = remember { mutableStateOf(0) }
    // Reading version subscribes this composition to it. Saving a reminder bumps it, so the bell's
    // on or off state is looked up again.
    version.value
    // The day list is loaded once per openPlan, which resets the flag. It is kept in the shared
    // list that versedisplay also reads.
    if (onetimevalueassignforday == 0) {
        getplandayactivity_details_obj = activityVm.getplandayactivity_details(planId)
        onetimevalueassignforday = 1
    }
    // Both flags are looked up from the status view model on each recomposition.
    val started = statusVm.startedPlans(false).any { it.planId == planId }
    val completed = statusVm.startedPlans(true).any { it.planId == planId }
    // The effect enters composition when the flag turns true. It asks for POST_NOTIFICATIONS with
    // request code 17 and then clears the flag, which removes the effect again.
    if (notificationpermisstionopen.value) LaunchedEffect(Unit) {
        ActivityCompat.requestPermissions(mainActivity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 17)
        notificationpermisstionopen.value = false
    }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(themeColor()))).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = NavigateBackAction(navController)) { BackArrowIcon() }
            Text(plan.planName, Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Bold)
            // active only feeds the bell's spoken state description.
            val active = reminderVm.checkiftheplanidisThere(planId)
            IconButton(onClick = ReminderSetupAction(mainActivity, reminderVm, alarmpopup, notificationpermisstionopen),
                modifier = Modifier.semantics { stateDescription = if (active) "reminder on" else "reminder off" }) { ReminderCardContent(reminderVm)() }
        }
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(plan.planImage, null, Modifier.size(72.dp), placeholder = painterResource(R.drawable.reading_plan), error = painterResource(R.drawable.reading_plan))
            Column(Modifier.padding(start = 12.dp)) {
                Text(mainActivity.getString(R.string.plan_days, plan.planDaysCount), fontWeight = FontWeight.Bold)
                Text(plan.planPublisherName + " · " + plan.planPublisherDetails, color = Color.Gray)
            }
        }
        Text(plan.planDescription, Modifier.padding(horizontal = 12.dp), color = if (darkmode.value) Color.White else Color.Black)
        // A completed plan shows the completed column in place of the start button and the day
        // list.
        if (completed) Box(Modifier.weight(1f)) { PlanCompletedColumn(themeColor(), mainActivity, navController) }
        else if (!started || getplandayactivity_details_obj.isEmpty()) {
            if (circularProgressTrue.value) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(24.dp))
            else Button(onClick = {
                if (!started) statusVm.startPlan(plan)
                circularProgressTrue.value = true
                requestQueue().add(NewvoleyStringRequest(utils.baseUrl + "readingplans/days", plan.planId,
                    NewvoleyResponseListener(plan.planDaysCount.toIntOrNull() ?: 0, plan.planId, verModel, activityVm, circularProgressTrue, activityVm),
                    NewvoleyErrorListener(circularProgressTrue)))
            }, Modifier.align(Alignment.CenterHorizontally).padding(24.dp)) { Text(mainActivity.getString(R.string.plan_start)) }
        } else LazyColumn(Modifier.weight(1f)) {
            // groupBy keeps days in the order they first appear in the list, and each day header
            // is followed by its readings.
            getplandayactivity_details_obj.groupBy { it.day }.forEach { (day, readings) ->
                item {
                    // A day gets the check mark only when every one of its readings is marked
                    // read.
                    val read = readings.all { statusVm.checkIftheVerseisRead(planId, it.day, it.booknum, it.chapternum, it.versenum) }
                    Row(Modifier.fillMaxWidth().clickable { openPlanDay(mainActivity, navController, getplandayactivity_details_obj, day) }.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(mainActivity.getString(R.string.day) + " " + day, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                        if (read) Icon(Icons.Default.Check, mainActivity.getString(R.string.completed), tint = Color(0xFF2E7D32))
                    }
                }
                items(readings) { r ->
                    Text(bible.getBookname(r.booknum.toInt()) + " " + (r.chapternum.toInt() + 1) + " : " + r.versenum,
                        Modifier.fillMaxWidth().clickable { currentday = day; navController.navigate(Screen.versedisplay.route) }
                            .padding(start = 28.dp, top = 6.dp, bottom = 6.dp), color = Color.Gray)
                }
            }
        }
    }
    if (alarmpopup.value) Dialog(onDismissRequest = { alarmpopup.value = false }) {
        Card {
            Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(mainActivity.getString(R.string.plan_reminder_title), fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Hours wrap within 24 and minutes within 60.
                    TimeWheel(hourvalue, 24, "hour"); Text(" : "); TimeWheel(minitesvalue, 60, "minute")
                }
                Row {
                    OutlinedButton(onClick = { alarmpopup.value = false }) { Text(mainActivity.getString(R.string.dismiss)) }
                    // The reminder is saved, the dialog closes, and version is bumped so the bell
                    // refreshes.
                    Button(onClick = {
                        savePlanReminder(mainActivity, reminderVm, plan)
                        alarmpopup.value = false
                        version.value++
                    }, Modifier.padding(start = 8.dp)) { Text(mainActivity.getString(R.string.plan_reminder_save)) }
                }
            }
        }
    }
}

/** The verses of the open plan's day, as text. */
@Composable
fun versedisplay(mainActivity: MainActivity, navController: NavHostController) {
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider[verse_viewModel::class.java]
    val bible = provider[BibleViewModel::class.java]
    PlanPage(mainActivity.getString(R.string.day) + " " + currentday, { navController.navigate(Screen.readingplansdesc.route) }, { BackArrowIcon() }) {
        // Only the shared day list's readings for currentday are shown, each as a header followed
        // by its verses.
        getplandayactivity_details_obj.filter { it.day == currentday }.forEach { r ->
            val range = r.versenum.split("-").mapNotNull { it.trim().toIntOrNull() }
            item { Text(bible.getBookname(r.booknum.toInt()) + " " + (r.chapternum.toInt() + 1) + " : " + r.versenum, Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
            items(verModel.getparticularChaperversecount(r.booknum.toInt(), r.chapternum.toInt())
                .filter { range.isNotEmpty() && it.verse_num + 1 in range.first()..range.last() }) { v ->
                Text("${v.verse_num + 1}. ${v.content}", Modifier.padding(horizontal = 12.dp, vertical = 4.dp), color = if (darkmode.value) Color.White else Color.Black)
            }
        }
    }
}
