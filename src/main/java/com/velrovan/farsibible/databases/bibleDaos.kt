/*
 * Declares the Room access interfaces for the verse text and book list, the user's per-verse
 * marks, read chapters, festivals, popup images, reading-plan progress, alarms, the music
 * catalogue and commentary. Each method is a plain blocking call with no suspend or Flow, so Room
 * refuses it on the main thread unless the database was built to allow that. Per-verse and
 * per-reading rows are found by their book, chapter and verse values, not by their generated id.
 * An insert for a verse that already has a row therefore adds a second one, and the matching
 * delete removes all of them.
 */
package com.velrovan.farsibible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.Bookmark
import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.Entity.roomEntity.Note
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.Entity.roomEntity.popupimageentity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.farsibible.Entity.roomEntity.textfavourite
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.Entity.roomEntity.versecolorSaver
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.Room.Entitys.songDetailList

@Dao
interface verseDao {
    /**
     * This reads a single column and returns null when no verse has these numbers, for example a
     * verse number past the chapter's end.
     */
    @Query("SELECT content FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verse")
    fun getverse(book: Int, chapter: Int, verse: Int): String?

    @Query("SELECT * FROM verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun versebybook(book: Int, chapter: Int): List<verse>

    /**
     * Ordering by chapter and then verse yields the whole book in reading order, loaded into one
     * list.
     */
    @Query("SELECT * FROM verse WHERE book_num = :book ORDER BY chapter_num, verse_num")
    fun versesOfBook(book: Int): List<verse>

    /**
     * Loads every row of the verse table in reading order, in one list held in memory.
     */
    @Query("SELECT * FROM verse ORDER BY book_num, chapter_num, verse_num")
    fun allVerses(): List<verse>

    /**
     * Returns eng_verse rows; engVersesOfBook below maps the same table onto the verse type
     * instead.
     */
    @Query("SELECT * FROM eng_verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun engversebybook(book: Int, chapter: Int): List<eng_verse>

    // The second-language rows read as verse rows; both tables have the same columns.
    @Query("SELECT * FROM eng_verse WHERE book_num = :book ORDER BY chapter_num, verse_num")
    fun engVersesOfBook(book: Int): List<verse>

    /** The verses whose text holds word, in book order (search). */
    @Query("SELECT * FROM verse WHERE content LIKE '%' || :word || '%' ORDER BY book_num, chapter_num, verse_num")
    fun search(word: String): List<verse>
}

/**
 * book_num is the primary key, so each lookup here matches at most one row.
 */
@Dao
interface bookDao {
    @Query("SELECT * FROM Book ORDER BY book_num")
    fun readAllbylist(): List<Book>

    /**
     * Returns null when no book has that number; getChapterCount does the same.
     */
    @Query("SELECT title FROM Book WHERE book_num = :book")
    fun getBookname(book: Int): String?

    @Query("SELECT chapter_count FROM Book WHERE book_num = :book")
    fun getChapterCount(book: Int): Int?
}

/**
 * insert adds a new row on every call, so marking a chapter twice stores two rows. finder still
 * answers true, and delete removes both.
 */
@Dao
interface markDao {
    /**
     * SQLite's EXISTS yields 0 or 1, which Room maps to the Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM MarkAsReadEntity WHERE booknum = :book AND chapternum = :chapter)")
    fun finder(book: Int, chapter: Int): Boolean

    @Insert
    fun insert(mark: MarkAsReadEntity)

    @Query("DELETE FROM MarkAsReadEntity WHERE booknum = :book AND chapternum = :chapter")
    fun delete(book: Int, chapter: Int)
}

@Dao
interface bookmarkDao {
    @Query("SELECT * FROM bookmark ORDER BY id DESC")
    fun all(): List<Bookmark>

    /**
     * Nothing in this interface stops a second bookmark for the same verse. exists lets a caller
     * check first, and delete removes every match.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM bookmark WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse)")
    fun exists(book: Int, chapter: Int, verse: Int): Boolean

    @Insert
    fun insert(bookmark: Bookmark)

    @Query("DELETE FROM bookmark WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)
}

@Dao
interface noteDao {
    @Query("SELECT * FROM note ORDER BY id DESC")
    fun all(): List<Note>

    /**
     * If a verse holds several notes, Room returns the first row that the query yields.
     */
    @Query("SELECT note FROM note WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun getNote(book: Int, chapter: Int, verse: Int): String?

    @Insert
    fun insert(note: Note)

    @Query("DELETE FROM note WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)
}

@Dao
interface versecolorDao {
    @Query("SELECT * FROM versecolorSaver ORDER BY id DESC")
    fun all(): List<versecolorSaver>

    /**
     * There is no update method: to change a colour, delete the verse's rows and insert a new one,
     * otherwise getColor may return the older row.
     */
    @Query("SELECT verseColor FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun getColor(book: Int, chapter: Int, verse: Int): String?

    @Insert
    fun insert(color: versecolorSaver)

    @Query("DELETE FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun delete(book: Int, chapter: Int, verse: Int)
}

@Dao
interface festivalDao {
    @Query("SELECT * FROM newFestivalStorageClass")
    fun all(): List<newFestivalStorageClass>

    /** A festival already stored keeps its row, and so whether its popup was shown. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(festival: newFestivalStorageClass)

    /**
     * Sets the flag only for the row with that id; an unknown id changes nothing.
     */
    @Query("UPDATE newFestivalStorageClass SET is_popup_showed = 1 WHERE id = :id")
    fun popupShowed(id: Int)
}

@Dao
interface popupimageDao {
    /**
     * True when the table has at least one row, whether it was shown or not.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM popupimageentity)")
    fun any(): Boolean

    /**
     * Passing false returns the images whose loadedFlag has not been set yet.
     */
    @Query("SELECT * FROM popupimageentity WHERE loadedFlag = :loaded")
    fun byLoaded(loaded: Boolean): List<popupimageentity>

    @Query("UPDATE popupimageentity SET loadedFlag = :loaded WHERE id = :id")
    fun updateLoaded(loaded: Boolean, id: Int)

    /**
     * IGNORE keeps a stored row, and its loadedFlag, when a fetched image reuses its id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(image: popupimageentity)
}

@Dao
interface textfavouriteDao {
    @Query("SELECT * FROM textfavourite")
    fun all(): List<textfavourite>

    @Query("SELECT EXISTS(SELECT 1 FROM textfavourite WHERE text = :text)")
    fun exists(text: String): Boolean

    /**
     * The quote text is the key, so saving the same text again replaces the row and takes the new
     * author.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favourite: textfavourite)

    @Query("DELETE FROM textfavourite WHERE text = :text")
    fun delete(text: String)
}

@Dao
interface plandayActivityDao {
    /**
     * A reading matches only on all five values, and versenum is compared as text: a stored "4-9"
     * matches "4-9" but not "4".
     */
    @Query("SELECT EXISTS(SELECT 1 FROM planday_activity WHERE planId = :planId AND day = :day AND booknum = :book AND chapternum = :chapter AND versenum = :verse)")
    fun exists(planId: String, day: Int, book: String, chapter: String, verse: String): Boolean

    @Insert
    fun insert(activity: planday_activity)

    @Query("DELETE FROM planday_activity WHERE planId = :planId AND day = :day AND booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun delete(planId: String, day: Int, book: String, chapter: String, verse: String)

    /**
     * Ordered by day, and within a day by insertion order.
     */
    @Query("SELECT * FROM planday_activity WHERE planId = :planId ORDER BY day, id")
    fun ofPlan(planId: String): List<planday_activity>
}

@Dao
interface planStatusDao {
    /**
     * Returns the number of rows changed. A result of 0 means no status row of the plan matches
     * this reading, so nothing was marked.
     */
    @Query("UPDATE readingplans_daysdetails_and_status SET isMark = 1, timestamp = :now WHERE planId = :planId AND planday = :day AND booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun markRead(planId: String, day: Int, book: String, chapter: String, verse: String, now: Long): Int

    /**
     * LIMIT 1 with no ORDER BY returns some row of the plan, which carries the plan fields that
     * every row repeats. It is null when no row has this planId.
     */
    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE planId = :planId LIMIT 1")
    fun firstOfPlan(planId: String): readingplans_daysdetails_and_status?

    @Insert
    fun insert(row: readingplans_daysdetails_and_status)

    @Query("SELECT EXISTS(SELECT 1 FROM readingplans_daysdetails_and_status WHERE planId = :planId AND planday = :day AND booknum = :book AND chapternum = :chapter AND versenum = :verse AND isMark = 1)")
    fun isRead(planId: String, day: Int, book: String, chapter: String, verse: String): Boolean

    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE planId = :planId AND isMark = 1")
    fun readOfPlan(planId: String): List<readingplans_daysdetails_and_status>

    /**
     * Updates every row of the plan, so active_plan and plan_completed stay the same across all of
     * its readings.
     */
    @Query("UPDATE readingplans_daysdetails_and_status SET plan_completed = 1, active_plan = 0, timestamp = :millis WHERE planId = :planId")
    fun complete(planId: String, millis: Long)

    /** The start row of each plan (planday 0), for the active or the completed plans. */
    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE planday = 0 AND plan_completed = :completed ORDER BY timestamp DESC")
    fun startedPlans(completed: Int): List<readingplans_daysdetails_and_status>

    /**
     * Removes only this table's rows for the plan; its planday_activity and reminder rows remain.
     */
    @Query("DELETE FROM readingplans_daysdetails_and_status WHERE planId = :planId")
    fun deletePlan(planId: String)
}

@Dao
interface reminderDao {
    /**
     * REPLACE on insert keys on id, not on planid, so two reminders can share a plan; this query
     * then returns just one of them.
     */
    @Query("SELECT * FROM readingplan_reminder_Entity WHERE planid = :planId LIMIT 1")
    fun byPlan(planId: String): readingplan_reminder_Entity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reminder: readingplan_reminder_Entity)
}

@Dao
interface alarmclockDao {
    /**
     * Room stores Booleans as integers, so active alarms compare as 1.
     */
    @Query("SELECT * FROM alarmclockentity WHERE isActive = 1")
    fun getActiveAlarmList(): List<alarmclockentity>

    @Query("SELECT * FROM alarmclockentity WHERE id = :id")
    fun getDetailsById(id: Int): alarmclockentity?

    @Query("SELECT * FROM alarmclockentity ORDER BY hour, minite")
    fun getAllAlarms(): List<alarmclockentity>

    /**
     * An alarm passed with id 0 gets a generated id, and insert returns that new row id.
     */
    @Insert
    fun insert(alarm: alarmclockentity): Long

    @Update
    fun update(alarm: alarmclockentity)

    @Query("DELETE FROM alarmclockentity WHERE id = :id")
    fun delete(id: Int)
}

@Dao
interface artistdetailsDao {
    @Query("SELECT * FROM artistdetails WHERE singer_id = :id")
    fun getSingerDetails(id: String): artistdetails?

    @Query("SELECT * FROM artistdetails")
    fun getAll(): List<artistdetails>

    /**
     * deleteAll and insertAll are separate calls and not one transaction, so a reader between them
     * sees an empty table.
     */
    @Query("DELETE FROM artistdetails")
    fun deleteAll()

    /**
     * REPLACE lets a list that repeats a singer_id keep the last entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(artists: List<artistdetails>)
}

@Dao
interface moviedetailsDao {
    @Query("SELECT * FROM moviedetails")
    fun getAll(): List<moviedetails>

    /**
     * The same delete-then-insert refresh applies as for artists, keyed by movie_id.
     */
    @Query("DELETE FROM moviedetails")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(albums: List<moviedetails>)
}

/** Served categories have a category_id; the user's own playlists have none. */
@Dao
interface playlistDetailsDao {
    @Query("SELECT * FROM playlist_details WHERE category_id != ''")
    fun getCategories(): List<playlist_details>

    @Query("SELECT * FROM playlist_details WHERE category_id = ''")
    fun getUserPlaylists(): List<playlist_details>

    /**
     * Clears only the served categories; the user's playlists survive a refresh.
     */
    @Query("DELETE FROM playlist_details WHERE category_id != ''")
    fun deleteCategories()

    /**
     * The default conflict rule aborts: a row whose nonzero playlistid already exists makes the
     * insert throw, while rows with id 0 get generated ids.
     */
    @Insert
    fun insertAll(playlists: List<playlist_details>)
}

@Dao
interface songDetailListDao {
    /**
     * Returns null when the player's media id has no stored song.
     */
    @Query("SELECT * FROM songDetailList WHERE song_id = :id")
    fun getSong(id: String): songDetailList?

    @Query("SELECT * FROM songDetailList WHERE song_id IN (:ids)")
    fun getSongs(ids: List<String>): List<songDetailList>

    /**
     * Refetched songs overwrite stored rows that share a song_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(songs: List<songDetailList>)
}

@Dao
interface commentryDao {
    /**
     * Ordered by verse so the commentary lines up with the chapter's verses.
     */
    @Query("SELECT * FROM commentrybibleEntity WHERE booknum = :book AND chapternum = :chapter ORDER BY versenum")
    fun ofChapter(book: Int, chapter: Int): List<commentrybibleEntity>

    /**
     * REPLACE on the string id makes a refetched commentary overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(row: commentrybibleEntity)
}
