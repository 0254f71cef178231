/*
 * Robolectric tests of the reading plans that read their expected values from the stubs/data TSV
 * files, so the assertions follow that data rather than fixed names. The rule chain runs fresh
 * start, reader start, then plansEnabled, which stores readingplanisenable as 1 and clears the
 * theme-5 menu list, before the compose rule launches the activity. The server starts in @Before,
 * which JUnit runs inside the rules, after the launch. The long settle before opening the drawer
 * gives it time to answer. @After stops the server and resets two global values the plan screens
 * change. await idles the main looper on each poll, so posted work runs while it waits.
 */
package com.velrovan.farsibible

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.indexvalue
import com.velrovan.farsibible.view.plancompleted_all_home
import com.velrovan.farsibible.view.readingplans.ReadingPlanReminderReceiver
import com.velrovan.farsibible.view.readingplans.hourvalue
import com.velrovan.farsibible.view.readingplans.minitesvalue
import com.velrovan.farsibible.view.themefivemenulist
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.BibleViewModel
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar

/** The reading plans, reached from the theme-5 drawer (entry 24, shown when the served readingplanisenable is 1). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlansTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val plansEnabled = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Written before launch, so the theme-5 drawer, rebuilt from the cleared list,
                // includes the reading-plan entry.
                utils.sharedHelper.putInt(ApplicationProvider.getApplicationContext<Application>(), "readingplanisenable", 1)
                themefivemenulist.clear()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(plansEnabled).around(compose)

    private lateinit var server: ContentServer
    @Before fun serve() { server = ContentServer.start(0); utils.baseUrl = "http://localhost:${server.port()}/" }
    /**
     * plancompleted_all_home and indexvalue are globals, so they are reset to keep the next test
     * from inheriting a completed plan or a selected index.
     */
    @After fun stop() { server.stop(); plancompleted_all_home.value = false; indexvalue.value = 0 }

    /**
     * Passes format arguments through, as the reminder text needs the plan name.
     */
    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)
    private fun route() = utils.getNavControllerrs().currentDestination?.route
    /**
     * Idling the main looper inside the wait lets posted callbacks and network results reach the
     * UI between checks.
     */
    private fun await(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }
    private fun click(text: String) { await(text); compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    /**
     * Drops the header row and splits each line on tabs; the tests use plans column 1 as the plan
     * id, 2 as the name and 4 as the description.
     */
    private fun tsv(name: String) = File("stubs/data/$name").readLines().drop(1).map { it.split("\t") }

    /** Drawer → plans home → all plans → the plan's description. */
    private fun openPlan(name: String) {
        settle(compose, 3000); compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        // Only the scrollable node that contains the library entry is the drawer list, so other
        // scrollables on screen are not matched.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(R.string.reading_plan)))
        click(str(R.string.reading_plan))
        assertEquals(Screen.readingplanshome.route, route())
        click(str(R.string.plans_all))
        click(name)
        assertEquals(Screen.readingplansdesc.route, route())
    }

    /** Starts the open plan; its days arrive from the server. */
    private fun start() { click(str(R.string.plan_start)); await(str(R.string.day) + " 1") }

    /**
     * Opening a day leads to the home reader in plan mode, whose route begins with the home route
     * followed by arguments; mark-read may be off screen, so the list is scrolled to it first.
     */
    private fun markDayRead(day: Int) {
        click(str(R.string.day) + " $day")
        assertTrue(route()!!.startsWith(Screen.home.route))
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(str(R.string.mark_read)))
        click(str(R.string.mark_read))
    }

    @Test
    fun theDrawerListsTheServedPlansAndADescriptionStartsThePlanWithTheServedReadingsByDay() {
        val plans = tsv("plans_plans.tsv")
        openPlan(plans[2][2])
        compose.onNodeWithText(plans[2][4]).assertExists()
        start()
        val bible = ViewModelProvider(compose.activity)[BibleViewModel::class.java]
        // Each days row is plan id, day, book, chapter and verses; the book number is 1-based
        // while getBookname takes a 0-based index, so book 1 becomes getBookname(0).
        tsv("plans_days.tsv").filter { it[0] == plans[2][1] }.forEach { (_, day, book, chapter, verses) ->
            compose.onNodeWithText(str(R.string.day) + " $day").assertExists()
            compose.onNodeWithText(bible.getBookname(book.toInt() - 1) + " $chapter : $verses").assertExists()
        }
        // the other served plans are listed too
        compose.runOnUiThread { utils.getNavControllerrs().navigate(Screen.overAllreadingPlans.route) }
        // Every served plan name must appear on the all-plans screen.
        plans.forEach { await(it[2]) }
    }

    @Test
    fun aDayOpensInPlanModeAndReadingEveryDayCompletesThePlanWhichCanThenBeDeleted() {
        val name = tsv("plans_plans.tsv")[1][2]
        openPlan(name)
        start()
        markDayRead(1)
        // The header shows reading 1 of 1 for day 1, so this plan's first day has a single
        // reading.
        compose.onNodeWithText(str(R.string.day) + " 1 (1 of 1) ").assertExists()
        click(str(R.string.label_okay))
        assertEquals(Screen.readingplansdesc.route, route())
        compose.onNodeWithContentDescription(str(R.string.completed)).assertExists()

        // Marking the second day completes this plan, so the congratulations dialog appears
        // instead of the day dialog.
        markDayRead(2)
        compose.onNodeWithText(str(R.string.congrats)).assertExists()
        // the dialog is taller than the small test screen: its OK button is reached by its click action
        compose.onNodeWithText(str(R.string.label_okay)).performSemanticsAction(SemanticsActions.OnClick); settle(compose, 1000)
        assertEquals(Screen.overAllreadingPlans.route, route())

        // The first clickable node on the all-plans screen is pressed before the completed-plans
        // entry is clicked.
        compose.onAllNodes(hasClickAction()).onFirst().performClick(); settle(compose, 1000)
        click(str(R.string.plans_completed))
        compose.onNodeWithText(name).assertExists()
        compose.onNodeWithContentDescription(str(R.string.plan_delete)).performClick(); settle(compose, 1000)
        compose.onNodeWithText(name).assertDoesNotExist()
        // After the only completed plan is deleted, the empty-list message shows.
        compose.onNodeWithText(str(R.string.plans_none)).assertExists()
    }

    @Test
    fun aDaysSecondReadingShowsABackArrowThatLeadsToItsFirst() {
        openPlan(tsv("plans_plans.tsv")[0][2])
        start()
        click(str(R.string.day) + " 1")
        /** The buttons on the row of the plan header "Day 1 (reading of 2)", left to right. */
        fun buttons(reading: Int): List<Rect> {
            val row = compose.onNodeWithText(str(R.string.day) + " 1 ($reading of 2) ").fetchSemanticsNode().boundsInRoot
            return compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot }.filter { it.center.y == row.center.y }.sortedBy { it.left }
        }
        // Taps by coordinates on the root rather than by node, since the buttons are found only by
        // their bounds.
        fun tap(at: Rect) { compose.onRoot().performTouchInput { click(at.center) }; settle(compose, 1000) }
        // The first reading shows a single button, which moves on to the second reading.
        tap(buttons(1).single())
        // The second reading shows two buttons, and the leftmost is taken as the back arrow.
        val back = buttons(2).also { assertEquals(2, it.size) }.first()
        // the arrow is drawn: the button shows more than its background
        val view = compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The activity's content view is drawn into a bitmap so the pixels inside the button's
        // bounds can be read.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // More than one distinct colour inside the bounds means something is drawn over a flat
        // background.
        assertTrue((back.left.toInt() until back.right.toInt()).flatMap { x -> (back.top.toInt() until back.bottom.toInt()).map { screen.getPixel(x, it) } }.distinct().size > 1)
        tap(back)
        // Back on the first reading, the row again has one button.
        assertEquals(1, buttons(1).size)
    }

    @Test
    fun aReminderSchedulesADailyAlarmAtTheChosenTimeAndTheBellShowsItActive() {
        val name = tsv("plans_plans.tsv")[0][2]
        openPlan(name)
        // The bell exposes its state as a state description, "reminder off" before saving and
        // "reminder on" after.
        compose.onNode(hasStateDescription("reminder off")).performClick(); settle(compose, 500)
        compose.onNodeWithContentDescription("hour +").performClick(); settle(compose, 500)
        // The chosen time is read from the globals the picker writes, after one press of hour
        // plus.
        val hour = hourvalue.value
        val minute = minitesvalue.value
        click(str(R.string.plan_reminder_save))

        compose.onNode(hasStateDescription("reminder on")).assertExists()
        // the plan's alarm, beside the daily verse notification's
        val alarms = shadowOf(compose.activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className == ReadingPlanReminderReceiver::class.java.name }
        assertEquals(1, alarms.size)
        val at = Calendar.getInstance().apply { timeInMillis = alarms[0].triggerAtMs }
        // The trigger time must match the chosen hour and minute, lie in the future and repeat
        // every day.
        assertEquals(hour to minute, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        assertTrue(at.timeInMillis > System.currentTimeMillis())
        assertEquals(AlarmManager.INTERVAL_DAY, alarms[0].intervalMs)
        // when it rings, a notification names the plan
        shadowOf(compose.activity.getSystemService(AlarmManager::class.java)).fireAlarm(alarms[0])
        // Idling delivers the broadcast the fired alarm sent, so the receiver posts its
        // notification before the check.
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(compose.activity.getSystemService(NotificationManager::class.java)).allNotifications
        // "android.text" is the key of Notification.EXTRA_TEXT; exactly one notification must
        // exist, and its text is the formatted reminder string with the plan name.
        assertEquals(str(R.string.plan_reminder_text, name), posted.single().extras.getCharSequence("android.text").toString())
    }
}
