/*
 * Creates the commentary table when Room upgrades from version 9 to 10; unlike the earlier tables,
 * book, chapter and verse numbers are INTEGER here and the primary key 'id' is TEXT.
 */
package com.velrovan.farsibible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//  Adds the commentary table


class Migration9To10 internal constructor() : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {


        // If the statement fails, the exception is caught and printed, and migrate returns
        // normally.
        try {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'commentrybibleEntity' ('id' TEXT NOT NULL, 'booknum' INTEGER NOT NULL," +
                        "'chapternum' INTEGER NOT NULL," +
                        "'versenum' INTEGER NOT NULL," +
                        "'verse_details' TEXT NOT NULL," +
                        "PRIMARY KEY('id'))"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
