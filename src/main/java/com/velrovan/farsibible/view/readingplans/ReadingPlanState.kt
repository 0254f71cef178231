package com.velrovan.farsibible.view.readingplans

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingbible_category

/** The reading plan open in the reader, and its day. */
var planId = ""
var currentday = 0

/** The reminder time that the hour/minute dialog shows and saves. */
val hourvalue = mutableStateOf(0)
val minitesvalue = mutableStateOf(0)

/** Whether the open plan's days were read from the database since its description was entered. */
var onetimevalueassignforday = 0
var relatedplanonetime = 0

/** The open plan's readings, by day; the day list follows it when the server's days arrive. */
var getplandayactivity_details_obj by mutableStateOf(listOf<planday_activity>())

/** The plan whose description is open, and the category whose plans are listed (the routes take no arguments). */
var selectedPlan: readingPlan_planDetails? = null
var selectedCategory: readingbible_category? = null
