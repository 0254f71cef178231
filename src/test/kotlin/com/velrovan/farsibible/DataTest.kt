/*
 * Checks the Room database through the app's view models on a Robolectric Android: the shipped
 * text of a fresh install, an upgrade from schema version 6, round trips of bookmarks, notes,
 * colours and read marks, reading plan progress, and the alarm queries that the boot receiver
 * uses. Each view model comes from the default AndroidViewModelFactory in a new ViewModelStore, as
 * an activity would create one, and works on the same database as bibleDatabase.getInstance.
 */
package com.velrovan.farsibible

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.databases.bibleDatabase
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The default factory, as ViewModelProvider(activity) uses it for an AndroidViewModel.
    private inline fun <reified T : ViewModel> vm(): T =
        ViewModelProvider(ViewModelStore(), ViewModelProvider.AndroidViewModelFactory(app))[T::class.java]

    @Test
    fun freshInstallOpensVersion10WithTheSampleText() {
        // Book, chapter and verse numbers here are zero-based.
        val verses = vm<verse_viewModel>()
        val genesis1 = verses.versebybook(0, 0)
        // Verse numbers 0 to 30: Genesis 1 has 31 verses.
        assertEquals((0..30).toList(), genesis1.map { it.verse_num })
        assertTrue(genesis1[0].content.startsWith("در ابتدا"))
        // Book 18 and chapter 22, zero-based, are the 19th book and its 23rd chapter, read from
        // the second-language table.
        assertEquals("The LORD is my shepherd; I shall not want.", verses.engversebybook(18, 22)[0].content)
        // The list's size is the verse count: the 46th book's 13th chapter has 13 verses.
        assertEquals(13, verses.getparticularChaperversecount(45, 12).size)
        assertEquals(genesis1[2].content, verses.getverse(0, 0, 2))
        val books = vm<BibleViewModel>()
        assertEquals(66, books.readAllbylist().size)
        assertEquals("مزامیر", books.getBookname(18))
        assertEquals(150, books.getChapterCount(18))
        // The shipped database opens at version 10.
        assertEquals(10, bibleDatabase.getInstance(app).openHelper.readableDatabase.version)
    }

    @Test
    fun version6DatabaseUpgradesThroughTheMigrations() {
        // Version 6 held every table except those that the migrations add.
        val added = "'banner','planday_activity','readingPlan_planDetails','readingbible_category'," +
            "'reading_bible_recent_search_plan','readingplan_reminder_Entity','readingplans_daysdetails_and_status','commentrybibleEntity'"
        // A separate database from the same Room class, used only to read the CREATE TABLE
        // statements Room would make.
        val schema = Room.databaseBuilder(app, bibleDatabase::class.java, "schema").build()
        // Keeps every table except those the migrations add and the bookkeeping tables of Room,
        // Android and SQLite.
        val tables = schema.query("SELECT sql FROM sqlite_master WHERE type = 'table' AND name NOT IN " +
            "($added, 'room_master_table', 'android_metadata', 'sqlite_sequence')", null)
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        schema.close()
        // Builds the app's database file by hand, bypassing Room; the databases folder is created
        // first, since it may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(bibleDatabase.NAME).apply { parentFile!!.mkdirs() }, null).use { db ->
            tables.forEach(db::execSQL)
            // A row that must survive the upgrade.
            db.execSQL("INSERT INTO verse (book_num, chapter_num, verse_num, content) VALUES (42, 0, 0, 'kept')")
            // Marking the file as version 6 makes the next Room open run the migrations.
            db.version = 6
        }
        // Room runs 6 to 10 and then validates every table against its entity.
        assertEquals(10, bibleDatabase.getInstance(app).openHelper.writableDatabase.version)
        assertEquals("kept", vm<verse_viewModel>().getverse(42, 0, 0))
        // planday_activity is a table the migrations add; it must accept a row after the upgrade.
        vm<readingplanactivity_viewmodel>().insertplanactivitys(planday_activity(0, "p", 1, "0", "0", "1"))
        assertEquals(1, vm<readingplanactivity_viewmodel>().getplandayactivity_details("p").size)
    }

    @Test
    fun bookmarkNoteColourAndMarkRoundTrips() {
        val bookmarks = vm<Bookmark_viewModel>()
        bookmarks.insertBookmark(0, 0, 2, "x")
        // A second insert of the same verse must not add a row, as the size of 1 below shows.
        bookmarks.insertBookmark(0, 0, 2, "x")
        assertTrue(bookmarks.BookmarkChecker(0, 0, 2))
        assertFalse(bookmarks.BookmarkChecker(0, 0, 3))
        assertEquals(1, bookmarks.allData_Listdata.size)
        bookmarks.deleteBookmark(0, 0, 2)
        assertFalse(bookmarks.BookmarkChecker(0, 0, 2))

        val notes = vm<Note_viewModel>()
        notes.insertNote(0, 0, 1, "first")
        // A second note on the same verse replaces the first instead of adding one.
        notes.insertNote(0, 0, 1, "second")
        assertTrue(notes.NoteChecker(0, 0, 1))
        assertEquals(listOf("second"), notes.noteLiveData_list.map { it.note })
        notes.deleteNote(0, 0, 1)
        assertFalse(notes.NoteChecker(0, 0, 1))

        val colours = vm<verseColorSaver_viewModel>()
        colours.saveColor(0, 0, 1, "#ff0000")
        // saveColor deletes before inserting, so one row remains with the latest colour.
        colours.saveColor(0, 0, 1, "#00ff00")
        assertEquals("#00ff00", colours.getColor(0, 0, 1))
        assertEquals(1, colours.allDatas.size)
        colours.deleteColor(0, 0, 1)
        assertFalse(colours.check(0, 0, 1))
        assertNull(colours.getColor(0, 0, 1))

        val marks = vm<mark_viewModel>()
        marks.insertnewmark(MarkAsReadEntity(0, 0, 4))
        // The same mark twice must still be removable by a single delete.
        marks.insertnewmark(MarkAsReadEntity(0, 0, 4))
        assertTrue(marks.finder(0, 4))
        assertFalse(marks.finder(0, 5))
        marks.delete(MarkAsReadEntity(0, 0, 4))
        assertFalse(marks.finder(0, 4))
    }

    @Test
    fun planDayActivitiesAreStoredOnceAndCompleteThePlan() {
        val activities = vm<readingplanactivity_viewmodel>()
        val readings = listOf(planday_activity(0, "p", 1, "0", "0", "1-5"), planday_activity(0, "p", 2, "18", "22", "1"))
        // The second pass finds each day stored and takes the update branch, so no day is stored
        // twice.
        repeat(2) {
            readings.forEach {
                if (!activities.checkifthePlandayisHere(it.planId, it.day, it.booknum, it.chapternum, it.versenum))
                    activities.insertplanactivitys(it)
                else activities.updateplanbyday(it)
            }
        }
        assertEquals(listOf(1, 2), activities.getplandayactivity_details("p").map { it.day })

        val status = vm<readingplans_daysdetails_and_status_viewmodel>()
        status.updateReadActivity("p", 1, "0", "0", "1-5")
        // Marking the same reading twice must leave it read, not fail.
        status.updateReadActivity("p", 1, "0", "0", "1-5")
        assertTrue(status.checkIftheVerseisRead("p", 1, "0", "0", "1-5"))
        assertFalse(status.checkIftheVerseisRead("p", 2, "18", "22", "1"))
        // One row, for day 1, before day 2 is marked read.
        assertEquals(1, status.checkiftheAllplansAreCompleted("p").size)
        activities.markActivityRead(readings[1])
        assertEquals(2, status.checkiftheAllplansAreCompleted("p").size)
        // Completing the plan stamps every row with plan_completed 1 and the given time, 42.
        status.updatetoCompleteReading("p", 42L)
        assertTrue(status.checkiftheAllplansAreCompleted("p").all { it.plan_completed == 1 && it.timestamp == 42L })
    }

    @Test
    fun bootReceiverAlarmQueries() {
        val alarms = bibleDatabase.getInstance(app).alarmclockDao()
        fun alarm(active: Boolean) = alarmclockentity(0, 0L, 7, 30, active, "", false, 5, true,
            true, false, false, false, false, false, true, 1, 50, "", false)
        // insert returns the new row id.
        val active = alarms.insert(alarm(true)).toInt()
        alarms.insert(alarm(false))
        assertEquals(listOf(active), alarms.getActiveAlarmList().map { it.id })
        assertEquals(30, alarms.getDetailsById(active)?.minite)
        // No row has this id, so the lookup gives null.
        assertNull(alarms.getDetailsById(active + 7))
    }
}
