/*
 * Drives the alarm clock and the daily verse notification under Robolectric, both through the
 * running app and by calling the broadcast receivers directly. Alarms are stored with storedAlarm,
 * armed with the app's resetRepeatAlarm and delivered by fire, which finds the matching
 * PendingIntent in the shadow AlarmManager and hands its saved Intent to the receiver's onReceive.
 * Assertions then read the shadow AlarmManager's scheduled alarms, the shadow
 * NotificationManager's posted notifications, the shared alarmMediaPlayer and the navigation
 * route. AlarmTest and AlarmReceiverTest call stopAlarm after each test, so a ringing player does
 * not carry into the next one.
 */
package com.velrovan.farsibible

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.alarmMediaPlayer
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.alarm_AlarmBootReceiver
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.alarm_AlarmReceiver
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.resetRepeatAlarm
import com.velrovan.farsibible.view.AlarmScreens.alarm_receivers.stopAlarm
import com.velrovan.farsibible.view.DailyNotificationReceiver
import com.velrovan.farsibible.view.enable
import com.velrovan.farsibible.view.iconsSettingmenusScreen
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.verseOfTheDay
import com.velrovan.farsibible.viewModel.verse_viewModel
import java.util.Calendar
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * A getter rather than a stored value, so each use asks for the application of the test that is
 * running now.
 */
private val app get() = ApplicationProvider.getApplicationContext<Application>()
/**
 * Also a getter, so the DAO is looked up on each use, through the application of the current test.
 */
private val dao get() = bibleDatabase.getInstance(app).alarmclockDao()

/** The alarms (AlarmManager) whose broadcast goes to the receiver class. */
private fun alarmsFor(receiver: Class<*>) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

/**
 * Every notification the app has posted and not cancelled, as the shadow NotificationManager
 * records them.
 */
private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

/** Index of a Calendar.DAY_OF_WEEK in the entity's mon … sun order. */
private fun dayIndex(day: Int) = (day + 5) % 7

/** A stored alarm at 6:15 on the given days (mon … sun; none: once), snoozing 10 minutes; its id as stored. */
private fun storedAlarm(days: Set<Int>, active: Boolean = true, note: String = "دعا"): alarmclockentity {
    // Seven flags in mon … sun order; d[i] is true only when i is in days, so numbers outside 0..6
    // are ignored.
    val d = (0..6).map { it in days }
    // The ninth argument is true only when some day is chosen, which makes an empty set a one-time
    // alarm.
    val alarm = alarmclockentity(0, 0, 6, 15, active, note, true, 10, days.isNotEmpty(), d[0], d[1], d[2], d[3], d[4], d[5], d[6], 1, 70, "", false)
    // The row id returned by insert replaces the 0 given above, so the idAlarm lookups in fire and
    // the tests match the stored row.
    return alarm.copy(id = dao.insert(alarm).toInt())
}

/** Sets the alarm as the app does and delivers its broadcast to the receiver. */
private fun fire(alarm: alarmclockentity) {
    // Arms the alarm through the app's own scheduling code, so the PendingIntent used below is the
    // one the app builds.
    resetRepeatAlarm(app, alarm)
    // single throws when no scheduled alarm carries this id, or when more than one does; the
    // default 0 lets an Intent without the extra fail to match.
    val set = alarmsFor(alarm_AlarmReceiver::class.java).single { shadowOf(it.operation).savedIntent.getIntExtra("idAlarm", 0) == alarm.id }
    // Calls onReceive at once with the scheduled Intent, without waiting for the trigger time.
    alarm_AlarmReceiver().onReceive(app, shadowOf(set.operation).savedIntent)
}

/**
 * Takes a ComposeTestRule, so it also works with createEmptyComposeRule; it advances in 100 ms
 * steps, so 250 ms gives two steps and anything under 100 ms gives none.
 */
private fun settle(compose: ComposeTestRule, millis: Long) = repeat((millis / 100).toInt()) { compose.mainClock.advanceTimeBy(100); compose.waitForIdle() }

/** Every Robolectric MediaPlayer data source plays a second. */
private fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

/** The alarm clock from the menu of theme 4, opened from the reader. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AlarmMenuTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Sets theme 4 and clears iconsSettingmenusScreen before the inner statement runs.
     */
    private val themeFour = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() { utils.APPTHEME = 4; iconsSettingmenusScreen.clear(); base.evaluate() }
        }
    }

    /**
     * RuleChain runs the outer rules first, so themeFour takes effect before the compose rule
     * launches MainActivity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(themeFour).around(compose)

    /**
     * utils is shared between tests, so theme 5 is restored and the menu list cleared for
     * whichever test runs next.
     */
    @After fun reset() { utils.APPTHEME = 5; iconsSettingmenusScreen.clear() }

    private fun str(id: Int) = compose.activity.getString(id)
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    private fun route() = utils.getNavControllerrs().currentDestination?.route

    @Test
    fun fromTheMenuAnAlarmIsAddedForAWeekdayStoredSetForItsNextTimeAndTurnedOff() {
        // The exact window asserted below is checked with exact alarms allowed on the shadow
        // AlarmManager.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        settle(compose, 3000)
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        click(str(R.string.alarmclock))
        assertEquals(Screen.alarmHome.route, route())
        click(str(R.string.alarm_add))
        compose.onNodeWithText(str(R.string.alarm_hour)).performTextReplacement("7")
        compose.onNodeWithText(str(R.string.alarm_minute)).performTextReplacement("30")
        // tomorrow's weekday: its next time is tomorrow at 7:30
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // dayIndex maps DAY_OF_WEEK to mon … sun order: if tomorrow is Monday (2), (2 + 5) % 7 = 0
        // picks the first weekday name; Sunday (1) gives 6.
        click(compose.activity.resources.getStringArray(R.array.alarm_weekdays)[dayIndex(next[Calendar.DAY_OF_WEEK])])
        click(str(R.string.save))

        val row = dao.getAllAlarms().single()
        // The third value is 1 only when the row is both active and repeating.
        assertEquals(listOf(7, 30, 1), listOf(row.hour, row.minite, if (row.isActive && row.isRepeatEnable) 1 else 0))
        val set = alarmsFor(alarm_AlarmReceiver::class.java).single()
        // Because tomorrow's weekday is the one chosen, the next trigger is tomorrow at
        // 7:30:00.000, whatever the time now.
        assertEquals(next.timeInMillis, set.triggerAtMs)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, set.windowLengthMs)
        // The default of -1 cannot equal a stored id, so a missing extra fails the check.
        assertEquals(row.id, shadowOf(set.operation).savedIntent.getIntExtra("idAlarm", -1))

        // onNode requires exactly one match, so this is the alarm row's only switch.
        compose.onNode(isToggleable()).performClick()
        settle(compose, 500)
        assertTrue(alarmsFor(alarm_AlarmReceiver::class.java).isEmpty())
        assertEquals(false, dao.getAllAlarms().single().isActive)
    }
}

/** A ringing alarm and the daily verse notification's drawer entry, in the running app. */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(compose)

    /**
     * Gives every media source a one-second length, so the alarm sound can be set up and play
     * under Robolectric.
     */
    @Before fun sounds() = playableSounds()
    @After fun quiet() = stopAlarm(app)

    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)
    private fun click(text: String) { compose.onNodeWithText(text).performClick(); settle(compose, 1000) }
    private fun route() = utils.getNavControllerrs().currentDestination?.route

    @Test
    fun todaysAlarmRingsOnItsScreenStopEndsTheSoundAndSnoozeSetsItItsMinutesLater() {
        settle(compose, 3000)
        // An alarm for today's weekday, so the receiver rings it instead of only re-arming it.
        val alarm = storedAlarm(setOf(dayIndex(Calendar.getInstance()[Calendar.DAY_OF_WEEK])))
        // Delivered on the UI thread, where the app's navigation and screens run, then settled so
        // the trigger screen is shown.
        fun ring() { compose.runOnUiThread { fire(alarm) }; settle(compose, 1000) }
        ring()
        assertEquals(Screen.alarmTrigger.route, route())
        assertTrue(alarmMediaPlayer!!.isPlaying)
        compose.onNodeWithText(alarm.note).assertExists()
        // With the app open, the ringing alarm shows its screen and no notification is posted.
        assertTrue(notifications().isEmpty())
        click(str(R.string.alarm_stop))
        assertNull(alarmMediaPlayer)
        assertTrue(route() != Screen.alarmTrigger.route)

        ring()
        // Read before the click, so the snooze time must fall within 5 s of now plus 10 × 60 000
        // ms.
        val now = System.currentTimeMillis()
        click(str(R.string.alarm_snooze_for, 10))
        assertNull(alarmMediaPlayer)
        assertTrue(abs(alarmsFor(alarm_AlarmReceiver::class.java).single().triggerAtMs - (now + 10 * 60_000)) < 5_000)
    }

    @Test
    fun theDrawersNotificationEntrySetsTheDailyVerseTimeAndTurnsItOff() {
        settle(compose, 3000)
        fun entry(id: Int) {
            // The drawer list is the scrollable node holding the My Library entry; it is scrolled
            // until the wanted entry exists, then that entry is clicked.
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(str(R.string.mylibrary)))).performScrollToNode(hasText(str(id)))
            click(str(id))
        }
        compose.onNodeWithContentDescription("menu").performClick(); settle(compose, 1000)
        entry(R.string.visual_Features)
        entry(R.string.notification)
        compose.onNodeWithText(str(R.string.alarm_hour)).performTextReplacement("21")
        compose.onNodeWithText(str(R.string.alarm_minute)).performTextReplacement("5")
        click(str(R.string.save))
        // Only hour and minute are compared, because the date of the next 21:05 depends on the
        // time the test runs.
        val at = Calendar.getInstance().apply { timeInMillis = alarmsFor(DailyNotificationReceiver::class.java).single().triggerAtMs }
        assertEquals(listOf(21, 5), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))

        entry(R.string.notification)
        click(str(R.string.daily_notification_off))
        assertTrue(alarmsFor(DailyNotificationReceiver::class.java).isEmpty())
        // enable.value 0 goes with the daily alarm being cancelled.
        assertEquals(0, enable.value)
    }
}

/** The receivers, with the app not open. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    /**
     * Clears the navigation hook the running app would use, so the receivers run as with no app
     * open.
     */
    @Before fun noApp() { playableSounds(); utils.alarmTriggerNavigarion = null }
    @After fun quiet() = stopAlarm(app)

    @Test
    fun todaysAlarmPostsItsNotificationAndRingsAnotherDaysOnlyReArms() {
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        fire(storedAlarm(setOf(dayIndex(today))))
        // With no app open, the alarm posts a notification whose text is the alarm's note.
        assertEquals("دعا", notifications().single().extras.getString(Notification.EXTRA_TEXT))
        assertTrue(alarmMediaPlayer!!.isPlaying)
        stopAlarm(app)

        // today % 7 + 1 is tomorrow's DAY_OF_WEEK: Saturday (7) gives 1, Sunday; Tuesday (3) gives
        // 4.
        val other = storedAlarm(setOf(dayIndex(today % 7 + 1)), note = "")
        fire(other)
        assertNull(alarmMediaPlayer)
        assertTrue(notifications().isEmpty())
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 6); set(Calendar.MINUTE, 15); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Matched by id, since the first alarm, which repeats, may still be scheduled too.
        assertEquals(next.timeInMillis, alarmsFor(alarm_AlarmReceiver::class.java).single { shadowOf(it.operation).savedIntent.getIntExtra("idAlarm", 0) == other.id }.triggerAtMs)
    }

    @Test
    fun aOneTimeAlarmRingsOnceAndIsSwitchedOff() {
        fire(storedAlarm(emptySet()))
        assertTrue(alarmMediaPlayer!!.isPlaying)
        assertEquals(false, dao.getAllAlarms().single().isActive)
    }

    @Test
    fun bootReArmsEachActiveAlarmAndNoInactiveOne() {
        val on = storedAlarm(setOf(0, 3))
        val once = storedAlarm(emptySet())
        storedAlarm(setOf(1), active = false)
        alarm_AlarmBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Compared as sets, so order does not matter; the inactive alarm's id must not appear.
        assertEquals(setOf(on.id, once.id), alarmsFor(alarm_AlarmReceiver::class.java).map { shadowOf(it.operation).savedIntent.getIntExtra("idAlarm", 0) }.toSet())
    }
}

/** With the app closed: the daily verse notification (set when the app starts, posts the day's verse, its tap opens the daily verse page) and a ringing alarm's notification. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseNotificationTest {
    /**
     * An empty rule launches no activity, so each test starts MainActivity itself, also from a
     * notification's Intent.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(readerStart()).around(compose)

    @Test
    fun theDailyNotificationIsSetPostsTheDaysVerseAndOpensTheDailyVersePage() {
        // Launching and closing the app once is what schedules the daily notification; afterwards
        // the app is closed.
        ActivityScenario.launch(MainActivity::class.java).use { settle(compose, 3000) }
        val daily = alarmsFor(DailyNotificationReceiver::class.java).single()
        // The time the app stored under utils.aleramTime; only its hour and minute must agree with
        // the trigger.
        val time = Calendar.getInstance().apply { timeInMillis = utils.sharedHelper.getLong(app, utils.aleramTime) }
        val at = Calendar.getInstance().apply { timeInMillis = daily.triggerAtMs }
        assertEquals(listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE]), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        assertTrue(daily.triggerAtMs > System.currentTimeMillis())

        DailyNotificationReceiver().onReceive(app, shadowOf(daily.operation).savedIntent)
        val posted = notifications().single()
        // The posted text is the verse that verseOfTheDay picks from the same list of all verses.
        assertEquals(verseOfTheDay(verse_viewModel(app).allVerses())!!.content, posted.extras.getString(Notification.EXTRA_TEXT))
        // After posting, the receiver re-arms itself for a later time.
        assertTrue(alarmsFor(DailyNotificationReceiver::class.java).single().triggerAtMs > System.currentTimeMillis())

        // Launches the app with the notification's content Intent, as a tap on it would.
        ActivityScenario.launch<MainActivity>(shadowOf(posted.contentIntent).savedIntent).use {
            settle(compose, 3000)
            assertEquals(Screen.daily_verse.route, utils.getNavControllerrs().currentDestination?.route)
        }
    }

    @Test
    fun aRingingAlarmsNotificationOpensTheAppOnItsScreenWhereStopEndsIt() {
        playableSounds()
        // This class has no @Before of its own, so sounds and the closed-app state are set here.
        utils.alarmTriggerNavigarion = null
        fire(storedAlarm(setOf(dayIndex(Calendar.getInstance()[Calendar.DAY_OF_WEEK]))))
        ActivityScenario.launch<MainActivity>(shadowOf(notifications().single().contentIntent).savedIntent).use {
            settle(compose, 3000)
            assertEquals(Screen.alarmTrigger.route, utils.getNavControllerrs().currentDestination?.route)
            compose.onNodeWithText(app.getString(R.string.alarm_stop)).performClick()
            assertNull(alarmMediaPlayer)
            // Stop ends the sound and also removes the alarm's notification.
            assertTrue(notifications().isEmpty())
        }
    }
}
