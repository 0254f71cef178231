/*
 * Declares the Room database that holds the Bible text, reader extras, reading plans, music, alarm
 * and media-favourite tables, and hands out its DAOs. getInstance keeps one built database in the
 * companion and rebuilds it only when it is called with a different application context. The build
 * allows main-thread queries and adds the four upgrade steps up to version 10 and the SampleText
 * callback. SampleText runs only when Room creates a new file: it streams the bundled TSV asset,
 * writes each book row into Book, and writes each verse row into both verse and eng_verse with the
 * same coordinates.
 */
package com.velrovan.farsibible.databases

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.Bookmark
import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.Entity.roomEntity.Note
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.Entity.roomEntity.banner
import com.velrovan.farsibible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.farsibible.Entity.roomEntity.eng_verse
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.Entity.roomEntity.favouriteWallpaper
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.Entity.roomEntity.popupimageentity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.reading_bible_recent_search_plan
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.farsibible.Entity.roomEntity.textfavourite
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.Entity.roomEntity.versecolorSaver
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.Room.Entitys.songDetailList

/**
 * The app's one database. A new install gets the sample Bible text from assets/bible_sample.tsv;
 * an installed version-6 database is upgraded by the four migrations.
 */
@Database(
    entities = [verse::class, eng_verse::class, Book::class, MarkAsReadEntity::class, Bookmark::class,
        Note::class, versecolorSaver::class, textfavourite::class, newFestivalStorageClass::class,
        popupimageentity::class, alarmclockentity::class, artistdetails::class, moviedetails::class,
        playlist_details::class, songDetailList::class, banner::class, planday_activity::class,
        readingPlan_planDetails::class, readingbible_category::class, reading_bible_recent_search_plan::class,
        readingplan_reminder_Entity::class, readingplans_daysdetails_and_status::class,
        commentrybibleEntity::class, favouriteWallpaper::class, favouriteVideo::class],
    version = 10,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, so each abstract accessor below returns a generated DAO
 * and callers never build DAOs themselves.
 */
abstract class bibleDatabase : RoomDatabase() {
    abstract fun verseDao(): verseDao
    abstract fun bookDao(): bookDao
    abstract fun markDao(): markDao
    abstract fun bookmarkDao(): bookmarkDao
    abstract fun noteDao(): noteDao
    abstract fun versecolorDao(): versecolorDao
    abstract fun festivalDao(): festivalDao
    abstract fun commentryDao(): commentryDao
    abstract fun popupimageDao(): popupimageDao
    abstract fun textfavouriteDao(): textfavouriteDao
    abstract fun plandayActivityDao(): plandayActivityDao
    abstract fun planStatusDao(): planStatusDao
    abstract fun reminderDao(): reminderDao
    abstract fun alarmclockDao(): alarmclockDao
    abstract fun artistdetailsDao(): artistdetailsDao
    abstract fun songDetailListDao(): songDetailListDao
    abstract fun mediaFavouriteDao(): mediaFavouriteDao
    abstract fun moviedetailsDao(): moviedetailsDao
    abstract fun playlistDetailsDao(): playlistDetailsDao

    companion object {
        const val NAME = "bible_database"
        /**
         * Both fields are read and written only inside the synchronized getInstance, so they
         * change together. owner is the application context that the cached instance was built
         * from.
         */
        private var instance: bibleDatabase? = null
        private var owner: Context? = null

        /** One database per application; main-thread queries are allowed (callers read during composition). */
        @Synchronized
        fun getInstance(context: Context): bibleDatabase {
            // Using the application context gives an Activity or a Service caller the same key, so
            // calls from different screens reuse one instance instead of rebuilding it.
            val app = context.applicationContext
            if (instance == null || owner !== app) {
                instance = Room.databaseBuilder(app, bibleDatabase::class.java, NAME)
                    .allowMainThreadQueries()
                    .addMigrations(Migration6To7(), Migration7To8(), Migration8To9(), Migration9To10())
                    .addCallback(SampleText(app))
                    .build()
                // owner is set only after build() returns, so if building throws, neither field
                // changes and the next call tries again.
                owner = app
            }
            // The !! cannot fail here, because the branch above either found instance non-null or
            // just assigned it.
            return instance!!
        }
    }

    /**
     * Loads the shipped text on first creation. Each line of the asset is tab-separated:
     * "B book title long_name chapter_count" or "V book chapter verse text english_text",
     * numbers zero-based.
     */
    private class SampleText(private val context: Context) : RoomDatabase.Callback() {
        /**
         * Room calls this once, right after it creates the tables of a new file. Opening or
         * migrating an existing file does not reach it.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            // useLines reads lazily and closes the stream when the block ends, even when a
            // malformed line throws. That exception then leaves onCreate.
            context.assets.open("bible_sample.tsv").bufferedReader().useLines { lines ->
                lines.map { it.split('\t') }.forEach { f ->
                    if (f[0] == "B") {
                        // Lines whose first field is neither B nor V are skipped, and so are blank
                        // lines, where split gives one empty field. The line "B\t0\tT\tL\t50"
                        // becomes (0, "T", "L", 50), and a non-numeric number field throws
                        // NumberFormatException.
                        db.execSQL("INSERT INTO Book (book_num, title, long_name, chapter_count) VALUES (?, ?, ?, ?)",
                            arrayOf(f[1].toInt(), f[2], f[3], f[4].toInt()))
                    } else if (f[0] == "V") {
                        // The three coordinates are built once, and place + f[4] makes a new
                        // four-element array. The line "V\t0\t2\t4\tx\ty" therefore gives verse
                        // (0, 2, 4, "x") and eng_verse (0, 2, 4, "y").
                        val place = arrayOf<Any>(f[1].toInt(), f[2].toInt(), f[3].toInt())
                        db.execSQL("INSERT INTO verse (book_num, chapter_num, verse_num, content) VALUES (?, ?, ?, ?)", place + f[4])
                        // A V line with only five fields throws here, after its verse row has
                        // already been inserted.
                        db.execSQL("INSERT INTO eng_verse (book_num, chapter_num, verse_num, content) VALUES (?, ?, ?, ?)", place + f[5])
                    }
                }
            }
        }
    }
}
