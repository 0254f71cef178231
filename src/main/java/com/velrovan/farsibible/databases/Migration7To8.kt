/*
 * Creates the banner table when Room upgrades the database from version 7 to 8, using one
 * statement in which every column is NOT NULL and 'id' is the primary key.
 */
package com.velrovan.farsibible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//  Adds the banner table
class Migration7To8 internal constructor() : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // If the statement throws, the exception is caught and printed, and migrate then returns
        // normally, so the error does not stop the upgrade.
        try {
            // IF NOT EXISTS makes this a no-op when a banner table already exists, and that table
            // keeps its current columns; the start and end dates are INTEGER, while book, chapter
            // and verse numbers are TEXT.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'banner' ('id' INTEGER NOT NULL, 'banner_date_is_available' TEXT NOT NULL," +
                        "'banner_end_date' INTEGER NOT NULL," +
                        "'banner_id' TEXT NOT NULL," +
                        "'banner_image_url' TEXT NOT NULL," +
                        "'banner_name' TEXT NOT NULL," +
                        "'banner_start_date' INTEGER NOT NULL," +
                        "'banner_type' TEXT NOT NULL," +
                        "'banner_type_name' TEXT NOT NULL," +
                        "'book_number' TEXT NOT NULL," +
                        "'chapter_number' TEXT NOT NULL," +
                        "'feature_name' TEXT NOT NULL," +
                        "'festivel_date' TEXT NOT NULL," +
                        "'festivel_name' TEXT NOT NULL," +
                        "'festivel_web_url' TEXT NOT NULL," +
                        "'is_active' TEXT NOT NULL," +
                        "'promotion_name' TEXT NOT NULL," +
                        "'promotion_web_url' TEXT NOT NULL," +
                        "'subscription_type' TEXT NOT NULL," +
                        "'verse_number' TEXT NOT NULL," +
                        "'video_type' TEXT NOT NULL," +
                        "'video_url' TEXT NOT NULL," +
                        "PRIMARY KEY('id'))"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
