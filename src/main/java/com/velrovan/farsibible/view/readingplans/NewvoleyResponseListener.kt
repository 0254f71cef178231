/*
 * Parses a Volley string response for one reading plan and stores each day's passages through the
 * activity view model, inserting new rows and updating existing ones. Days are read from the data
 * object under the keys "1" up to planDayCount. Each entry's one-based book and chapter numbers
 * are turned into zero-based strings and checked against the verse view model before any write.
 * The shared progress flag is cleared after each day's last entry, on any caught failure, or when
 * result is not "1".
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.runtime.MutableState
import androidx.core.text.isDigitsOnly
import com.android.volley.Response
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import org.json.JSONException
import org.json.JSONObject

class NewvoleyResponseListener(
    private val planDayCount: Int,
    private val capturedPlanId: String,
    private val verseViewmodel: verse_viewModel,
    private val readingplanactivityViewmodel: readingplanactivity_viewmodel,
    private val circularProgressTrue: MutableState<Boolean>,
    private val readplanPlandetailsViewmodel: readingplanactivity_viewmodel
) : Response.Listener<String> {

    override fun onResponse(response: String?) {
        try {
            // A null body makes response!! throw a NullPointerException, which the JSONException
            // catch below does not handle.
            val jsonResponse = JSONObject(response!!)
            val result = jsonResponse.getString("result")
            // The data object is read before result is checked, so if data is missing the outer
            // catch clears the progress flag even when result is not "1".
            val getdata = jsonResponse.getJSONObject("data")
            if (result == "1") {
                // Day keys are the strings "1" to planDayCount. With planDayCount 0 or less the
                // range is empty, so nothing is stored and the progress flag is not cleared here.
                for (i in 1..planDayCount) {
                    try {
                        // A missing day key throws inside the inner try, so that day is skipped
                        // and the flag cleared, while the following days are still processed.
                        val todaydata = getdata.getJSONArray(i.toString())
                        for (ii in 0 until todaydata.length()) {
                            val obj = todaydata.getJSONObject(ii)
                            val book_num = obj.getString("book_num")
                            val chapter_num = obj.getString("chapter_num")
                            val verse_num = obj.getString("verse_num")

                            // Example: book_num "1" and chapter_num "3" become "0" and "2". An
                            // empty or non-digit value, such as "-1", becomes "0". verse_num is
                            // kept as it is, for example "4-7".
                            val newplan_activitiy = planday_activity(
                                0,
                                capturedPlanId,
                                i,
                                if (book_num.isNotEmpty() && book_num.isDigitsOnly()) {
                                    (book_num.toInt() - 1).toString()
                                } else "0",
                                if (chapter_num.isNotEmpty() && chapter_num.isDigitsOnly()) {
                                    (chapter_num.toInt() - 1).toString()
                                } else "0",
                                verse_num
                            )

                            val verses = verse_num.split("-")
                            // The converted strings are parsed back to Int here. A null or empty
                            // result means the entry is neither inserted nor updated.
                            val availableVerseCount =
                                verseViewmodel.getparticularChaperversecount(
                                    newplan_activitiy.booknum.toInt(),
                                    newplan_activitiy.chapternum.toInt()
                                )

                            if (!availableVerseCount.isNullOrEmpty()) {
                                // This lookup gets the same plan id, day and converted book,
                                // chapter and verse values as the row built above, and its result
                                // picks insert or update.
                                val checkifthePlandayisHere =
                                    readingplanactivityViewmodel.checkifthePlandayisHere(
                                        capturedPlanId,
                                        i,
                                        if (book_num.isNotEmpty() && book_num.isDigitsOnly())
                                            (book_num.toInt() - 1).toString()
                                        else "0",
                                        if (chapter_num.isNotEmpty() && chapter_num.isDigitsOnly())
                                            (chapter_num.toInt() - 1).toString()
                                        else "0",
                                        verse_num
                                    )

                                if (!checkifthePlandayisHere) {
                                    readingplanactivityViewmodel.insertplanactivitys(
                                        newplan_activitiy
                                    )
                                } else {
                                    readingplanactivityViewmodel.updateplanbyday(
                                        newplan_activitiy
                                    )
                                }
                            }

                            // Runs only on each day's last entry, so the flag is first cleared
                            // after day 1 and the details are reloaded once per day. An empty day
                            // array never reaches this point. The details are loaded for the
                            // shared planId value, not capturedPlanId.
                            if (todaydata.length() - 1 == ii) {
                                circularProgressTrue.value = false
                                getplandayactivity_details_obj =
                                    readplanPlandetailsViewmodel.getplandayactivity_details(
                                        planId
                                    )
                            }
                        }
                    } catch (e: Exception) {
                        // a failing entry stops the rest of this day
                        circularProgressTrue.value = false
                    }
                }
            } else {
                circularProgressTrue.value = false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            circularProgressTrue.value = false
        }
    }
}
