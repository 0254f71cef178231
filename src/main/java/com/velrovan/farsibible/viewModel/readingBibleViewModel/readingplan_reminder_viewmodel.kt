package com.velrovan.farsibible.viewModel.readingBibleViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.farsibible.databases.bibleDatabase

/** The daily reminder of each plan. */
class readingplan_reminder_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).reminderDao()

    fun checkiftheplanidisThere(planId: String): Boolean = dao.byPlan(planId) != null

    /** The plan's reminder; a plan without one gets an empty reminder at time 0. */
    fun getplantime(planId: String): readingplan_reminder_Entity = dao.byPlan(planId)
        ?: readingplan_reminder_Entity(0, planId, "", "", "", "", 0L, 0, "", "", "", "", "", "", "")

    /** Saves a reminder, replacing the one with the same id. */
    fun insertReminder(reminder: readingplan_reminder_Entity) = dao.insert(reminder)
}
