/*
 * Creates six reading-plan tables when Room upgrades the database from version 8 to 9, with one
 * CREATE TABLE IF NOT EXISTS statement per table run in a fixed order inside a single try block.
 * Several tables repeat the same plan columns (planId, planName, categoryId and the publisher
 * fields) instead of pointing at each other. No foreign keys are declared, so the code that writes
 * these tables must keep the copies in step.
 */
package com.velrovan.farsibible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//  Adds the reading plan tables
class Migration8To9 internal constructor() : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All six statements share this try, so if one fails, every statement after it is skipped,
        // the tables created before it remain, and the exception is only printed.
        try {
            // Holds the day entries of a plan: planId and day name the plan day, and book, chapter
            // and verse are stored as TEXT; the primary key is only the integer id, so the same
            // plan day can appear in several rows.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'planday_activity' ('id' INTEGER NOT NULL, 'planId' TEXT NOT NULL," +
                        "'day' INTEGER NOT NULL," +
                        "'booknum' TEXT NOT NULL," +
                        "'chapternum' TEXT NOT NULL," +
                        "'versenum' TEXT NOT NULL," +
                        "PRIMARY KEY('id'))"
            )


            // Plan summary rows keyed by integer id; planDaysCount is stored as TEXT here, while
            // type is INTEGER.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'readingPlan_planDetails' ('id' INTEGER NOT NULL, 'categoryId' TEXT NOT NULL," +
                        "'categoryTitle' TEXT NOT NULL," +
                        "'planDaysCount' TEXT NOT NULL," +
                        "'planDescription' TEXT NOT NULL," +
                        "'planId' TEXT NOT NULL," +
                        "'planImage' TEXT NOT NULL," +
                        "'planName' TEXT NOT NULL," +
                        "'planPublisherDetails' TEXT NOT NULL," +
                        "'planPublisherName' TEXT NOT NULL," +
                        "'planPublisherSiteLink' TEXT NOT NULL," +
                        "'type' INTEGER NOT NULL," +
                        "PRIMARY KEY('id'))"
            )

            // Categories are keyed by the text categoryId, so a second row with the same
            // categoryId breaks the primary key unless a conflict strategy replaces the first.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'readingbible_category' ('categoryColor' TEXT NOT NULL, 'categoryId' TEXT NOT NULL," +
                        "'categoryImageUrl' TEXT NOT NULL," +
                        "'categoryTitle' TEXT NOT NULL," +
                        "'plan_count' INTEGER NOT NULL," +
                        "PRIMARY KEY('categoryId'))"
            )

            // Recent searches are keyed by planId, so each plan has at most one row; timestamp is
            // the only INTEGER column.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'reading_bible_recent_search_plan' ('categoryId' TEXT NOT NULL, 'categoryTitle' TEXT NOT NULL," +
                        "'planDaysCount' TEXT NOT NULL," +
                        "'planDescription' TEXT NOT NULL," +
                        "'planId' TEXT NOT NULL," +
                        "'planImage' TEXT NOT NULL," +
                        "'planName' TEXT NOT NULL," +
                        "'planPublisherDetails' TEXT NOT NULL," +
                        "'planPublisherName' TEXT NOT NULL," +
                        "'planPublisherSiteLink' TEXT NOT NULL," +
                        "'timestamp' INTEGER NOT NULL," +
                        "PRIMARY KEY('planId'))")


            // Reminder rows store planday and totalplanday as TEXT, and remindertimestamp and
            // status as INTEGER; the plan column here is the lowercase planid, not planId as in
            // the other tables.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'readingplan_reminder_Entity' ('id' INTEGER NOT NULL, 'planid' TEXT NOT NULL," +
                        "'planName' TEXT NOT NULL," +
                        "'planDescription' TEXT NOT NULL," +
                        "'planday' TEXT NOT NULL," +
                        "'totalplanday' TEXT NOT NULL," +
                        "'remindertimestamp' INTEGER NOT NULL," +
                        "'status' INTEGER NOT NULL," +
                        "'categoryId' TEXT NOT NULL," +
                        "'categoryTitle' TEXT NOT NULL," +
                        "'planDaysCount' TEXT NOT NULL," +
                        "'planImage' TEXT NOT NULL," +
                        "'planPublisherDetails' TEXT NOT NULL," +
                        "'planPublisherName' TEXT NOT NULL," +
                        "'planPublisherSiteLink' TEXT NOT NULL," +
                        "PRIMARY KEY('id'))")

            // Per-day progress rows join the plan details with one day's book, chapter and verse;
            // isMark, active_plan and plan_completed are INTEGER columns, as are startplanid and
            // timestamp.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'readingplans_daysdetails_and_status' ('id' INTEGER NOT NULL, 'categoryId' TEXT NOT NULL," +
                        "'categoryTitle' TEXT NOT NULL," +
                        "'planDaysCount' TEXT NOT NULL," +
                        "'planDescription' TEXT NOT NULL," +
                        "'planId' TEXT NOT NULL," +
                        "'startplanid' INTEGER NOT NULL," +
                        "'planImage' TEXT NOT NULL," +
                        "'planName' TEXT NOT NULL," +
                        "'planPublisherDetails' TEXT NOT NULL," +
                        "'planPublisherName' TEXT NOT NULL," +
                        "'planPublisherSiteLink' TEXT NOT NULL," +
                        "'planday' INTEGER NOT NULL," +
                        "'booknum' TEXT NOT NULL," +
                        "'chapternum' TEXT NOT NULL," +
                        "'versenum' TEXT NOT NULL," +
                        "'isMark' INTEGER NOT NULL," +
                        "'timestamp' INTEGER NOT NULL," +
                        "'active_plan' INTEGER NOT NULL," +
                        "'plan_completed' INTEGER NOT NULL," +
                        "PRIMARY KEY('id'))")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
