package com.velrovan.farsibible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//  No schema changes between version 6 and 7
class Migration6To7 internal constructor() : Migration(6, 7) {
    /**
     * The empty body still gives Room a 6-to-7 path; only the version number changes.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
