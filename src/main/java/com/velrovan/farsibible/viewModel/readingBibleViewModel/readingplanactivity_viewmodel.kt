package com.velrovan.farsibible.viewModel.readingBibleViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.databases.bibleDatabase

/** The readings of each plan day. */
class readingplanactivity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val db = bibleDatabase.getInstance(application)
    private val dao = db.plandayActivityDao()

    fun checkifthePlandayisHere(planId: String, day: Int, booknum: String, chapternum: String, versenum: String): Boolean =
        dao.exists(planId, day, booknum, chapternum, versenum)

    fun insertplanactivitys(activity: planday_activity) = dao.insert(activity)

    /** Rewrites the reading with the same plan, day, book, chapter and verses, so it is stored once. */
    fun updateplanbyday(activity: planday_activity) = db.runInTransaction {
        dao.delete(activity.planId, activity.day, activity.booknum, activity.chapternum, activity.versenum)
        dao.insert(activity)
    }

    /** A plan's readings, by day. */
    fun getplandayactivity_details(planId: String): List<planday_activity> = dao.ofPlan(planId)

    /** Marks one reading read in the plan's status. */
    fun markActivityRead(activity: planday_activity) =
        readingplans_daysdetails_and_status_viewmodel.markRead(db, activity.planId, activity.day,
            activity.booknum, activity.chapternum, activity.versenum)
}
