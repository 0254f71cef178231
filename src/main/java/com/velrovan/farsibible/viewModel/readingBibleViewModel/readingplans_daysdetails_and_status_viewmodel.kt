package com.velrovan.farsibible.viewModel.readingBibleViewModel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.farsibible.databases.bibleDatabase

/** Which readings of a started plan are read, and whether the plan is completed. */
class readingplans_daysdetails_and_status_viewmodel(application: Application) : AndroidViewModel(application) {
    private val db = bibleDatabase.getInstance(application)
    private val dao = db.planStatusDao()

    /** Set when the day's readings are checked off with the mark-read button. */
    val checked = mutableStateOf(false)

    fun setChecked(value: Boolean) {
        checked.value = value
    }

    fun updateReadActivity(planId: String, day: Int, booknum: String, chapternum: String, versenum: String) =
        markRead(db, planId, day, booknum, chapternum, versenum)

    fun checkIftheVerseisRead(planId: String, day: Int, booknum: String, chapternum: String, versenum: String): Boolean =
        dao.isRead(planId, day, booknum, chapternum, versenum)

    /** The plan's readings that are read; the plan is done when they number its readings. */
    fun checkiftheAllplansAreCompleted(planId: String): List<readingplans_daysdetails_and_status> = dao.readOfPlan(planId)

    fun updatetoCompleteReading(planId: String, millis: Long) = dao.complete(planId, millis)

    /** Starts a plan: its start row (planday 0) holds the plan's details. */
    fun startPlan(plan: readingPlan_planDetails) = dao.insert(readingplans_daysdetails_and_status(0, plan.categoryId, plan.categoryTitle,
        plan.planDaysCount, plan.planDescription, plan.planId, plan.id, plan.planImage, plan.planName, plan.planPublisherDetails,
        plan.planPublisherName, plan.planPublisherSiteLink, 0, "", "", "", 0, System.currentTimeMillis(), 1, 0))

    /** The started plans, not completed or completed, as plan details. */
    fun startedPlans(completed: Boolean): List<readingPlan_planDetails> = dao.startedPlans(if (completed) 1 else 0).map {
        readingPlan_planDetails(it.startplanid, it.categoryId, it.categoryTitle, it.planDaysCount, it.planDescription, it.planId,
            it.planImage, it.planName, it.planPublisherDetails, it.planPublisherName, it.planPublisherSiteLink, 0)
    }

    fun deletePlan(planId: String) = dao.deletePlan(planId)

    companion object {
        /**
         * Marks a reading read. A reading with no status row yet gets one, with the plan's details
         * copied from another row of the plan where there is one.
         */
        fun markRead(db: bibleDatabase, planId: String, day: Int, booknum: String, chapternum: String, versenum: String) =
            db.runInTransaction {
                val dao = db.planStatusDao()
                val now = System.currentTimeMillis()
                if (dao.markRead(planId, day, booknum, chapternum, versenum, now) == 0) {
                    val row = dao.firstOfPlan(planId)
                        ?: readingplans_daysdetails_and_status(0, "", "", "", "", planId, 0, "", "", "", "", "",
                            day, booknum, chapternum, versenum, 1, now, 1, 0)
                    dao.insert(row.copy(id = 0, planday = day, booknum = booknum, chapternum = chapternum,
                        versenum = versenum, isMark = 1, timestamp = now))
                }
            }
    }
}
