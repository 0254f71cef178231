/*
 * Draws the header row of one reading-plan day: an optional back button, a centred day label and a
 * forward button that turns into a finish button on the last step. The row reads and changes
 * shared state declared outside this file. The counter dayTaskIncreament and the position
 * indexvalue choose an entry of versereader, while getdataby_daybase sets how many steps the day
 * has. A forward click either moves to the next entry, updating colour, book, chapter and list
 * position, or writes the whole day as read through the status viewmodel and leaves the screen.
 * Every forward click then runs the interstitial pacing check against the time stored under
 * utils.AD_KEY.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Green
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.readingplans.currentday
import com.velrovan.farsibible.view.readingplans.planId
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.farsibible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gathers everything the row needs as constructor values, so invoke can be called with no
 * arguments. versereader is indexed by indexvalue for the entry on screen. getdataby_daybase gives
 * the step count in the label and the entries written as read when the day ends.
 */
internal class PlanDayRowContent(
     private val mainActivity: MainActivity,
    private val versereader: List<planday_activity>,
    private val getdataby_daybase: List<planday_activity>,
    private val readplanPlandetailsViewmodel: readingplanactivity_viewmodel,
    private val markasreadcolor: MutableState<Color>,
    private val readingplans_daysdetails_and_status_viewmodel: readingplans_daysdetails_and_status_viewmodel,
    private val verModel: verse_viewModel,
    private val scope: CoroutineScope,
    private val loadinDialogAds: MutableState<Boolean>,
    private val pagerStateforlazycolumn: LazyListState,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {


        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth()
        ) {

            // The back button is left out while the counter is 1, so the first step of a day has
            // nothing to go back to. Going back is fully handled by previousDayClick.
            if (dayTaskIncreament.value!= 1)
            {
                when (dayTaskIncreament.value) {
                    else -> {
                        IconButton(
                            onClick = {
                                previousDayClick(
                                    readplanPlandetailsViewmodel,
                                    versereader,
                                    markasreadcolor,
                                    readingplans_daysdetails_and_status_viewmodel,
                                    verModel,
                                    scope,
                                    mainActivity,
                                    loadinDialogAds,
                                    pagerStateforlazycolumn
                                )
                            },
                            modifier = Modifier.align(Alignment.CenterStart)
                        ) {
                            BackArrowIcon()
                        }
                    }
                }
            }

            val selectDay = mainActivity.getString(R.string.day)
            // An empty versereader falls back to day 1 so that get(indexvalue.value) is never
            // called on an empty list. Otherwise the day of the current entry is shown.
            val textValue = if(versereader.isEmpty()){1}
            else{versereader.get(indexvalue.value).day}
            val readingDay = dayTaskIncreament.value
            val sizeofdays = getdataby_daybase.size
            // For example, entry day 3, counter 2 and five entries give the day string followed by
            // "3 (2 of 5) ", with a trailing space.
            val dayText =  "$selectDay $textValue ($readingDay of $sizeofdays) "

            val fontFamily = FontFamily(
                Font(R.font.regular),


                )
            Text(
                text = dayText,
                modifier = Modifier
                    .align(Alignment.Center)
                    ,
                color =White,
                fontSize =getNonScaledSp(18),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fontFamily

            )



            IconButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = {

                    if (indexvalue.value < versereader.size - 1) {
                        // A counter equal to the day's entry count means the user is on the day's
                        // last step. Every entry of getdataby_daybase is then recorded as read for
                        // planId and the app navigates to the plan description instead of
                        // advancing.
                        if (dayTaskIncreament.value == getdataby_daybase.size) {

                            for (i in 0 until getdataby_daybase.size)
                                readingplans_daysdetails_and_status_viewmodel.updateReadActivity(
                                    planId,
                                    getdataby_daybase.get(i).day,
                                    getdataby_daybase.get(i).booknum,
                                    getdataby_daybase.get(i).chapternum,
                                    getdataby_daybase.get(i).versenum
                                )


                            navController.navigate(Screen.readingplansdesc.route)


                        } else {
                            // The counter and the index both move forward by one before anything
                            // is read from versereader, so the lookups below use the new entry.
                            dayTaskIncreament.value = dayTaskIncreament.value + 1
                            indexvalue.value++

                            markasreadcolor.value =
                                if (readingplans_daysdetails_and_status_viewmodel.checkIftheVerseisRead(
                                        planId, versereader.get(indexvalue.value).day,
                                        versereader.get(indexvalue.value).booknum, versereader.get(
                                            indexvalue.value
                                        ).chapternum,
                                        versereader.get(indexvalue.value).versenum
                                    )
                                ) {
                                    Green
                                } else {
                                    White
                                }


                            markasreadcolor.value =
                                if (readingplans_daysdetails_and_status_viewmodel.checkIftheVerseisRead(
                                        planId, versereader.get(indexvalue.value).day,
                                        versereader.get(indexvalue.value).booknum, versereader.get(
                                            indexvalue.value
                                        ).chapternum,
                                        versereader.get(indexvalue.value).versenum
                                    )
                                ) {
                                    Green
                                } else {
                                    White
                                }
                            // Stores the new entry's day in the shared currentday value.
                            currentday = versereader.get(indexvalue.value).day

                            // verseNum holds the verse numbers of the new entry's chapter, taken
                            // from verModel. The shared book and chapter values are set to the
                            // same book and chapter.
                            val verseNum = verModel.getparticularChaperversecount(
                                versereader.get(indexvalue.value).booknum.toInt(),
                                versereader.get(indexvalue.value).chapternum.toInt()
                            ).map { it.verse_num }
                            utils.booknum.value = versereader.get(indexvalue.value).booknum.toInt()
                            chapernum.value = versereader.get(indexvalue.value).chapternum.toInt()
                            // The entry's verse text is split on "-". A range such as "3-7" gives
                            // ["3", "7"], and a single "4" gives ["4"].
                            val versenum = versereader.get(indexvalue.value).versenum.split("-")


                            // The list is moved inside scope.launch, so the click handler returns
                            // without waiting for the verses to load.
                            scope.launch {
                                pagerStateforlazycolumn.loadVersesForPage(
                                    versereader, verseNum, versenum
                                )
                            }


                        }

                    } else {

                        // Reaching here means there is no later entry to move to. Every entry of
                        // the day is recorded as read before the plan-completion check below.
                        for (i in 0 until getdataby_daybase.size) {
                            readingplans_daysdetails_and_status_viewmodel.updateReadActivity(
                                planId,
                                getdataby_daybase.get(i).day,
                                getdataby_daybase.get(i).booknum,
                                getdataby_daybase.get(i).chapternum,
                                getdataby_daybase.get(i).versenum
                            )
                        }

                        // The plan counts as finished when checkiftheAllplansAreCompleted returns
                        // as many rows as getplandayactivity_details has for the same planId. For
                        // example, 30 completed rows against 30 detail rows means finished.
                        if (readingplans_daysdetails_and_status_viewmodel.checkiftheAllplansAreCompleted(
                                planId
                            ).size == readplanPlandetailsViewmodel.getplandayactivity_details(
                                planId
                            ).size
                        ) {
                            if (readingplans_daysdetails_and_status_viewmodel.checkiftheAllplansAreCompleted(
                                    planId
                                ).size == readplanPlandetailsViewmodel.getplandayactivity_details(
                                    planId
                                ).size
                            ) {
                                // The completion stamp is the current time in epoch milliseconds,
                                // taken from Calendar.
                                val currentDate = Calendar.getInstance().timeInMillis
                                readingplans_daysdetails_and_status_viewmodel.updatetoCompleteReading(
                                    planId, currentDate
                                )
                            }

                            // A finished plan raises plancompleted_all_home and clears adchanger,
                            // and it does not navigate here.
                            plancompleted_all_home.value = true
                            adchanger.value = false

                        } else {

                            if (readingplans_daysdetails_and_status_viewmodel.checkiftheAllplansAreCompleted(
                                    planId
                                ).size == readplanPlandetailsViewmodel.getplandayactivity_details(
                                    planId
                                ).size
                            ) {
                                val currentDate = Calendar.getInstance().timeInMillis
                                readingplans_daysdetails_and_status_viewmodel.updatetoCompleteReading(
                                    planId, currentDate
                                )
                            }


                            // An unfinished plan returns the user to the plan description screen.
                            navController.navigate(Screen.readingplansdesc.route)
                        }
                    }

                   if ( utils.sharedHelper.getLong(
                            mainActivity,
                           utils.AD_KEY
                        ) == 0L
                    ) {
                        intersitial(
                            mainActivity, loadinDialogAds
                        )
                        utils.sharedHelper.putLong(
                            mainActivity, utils.AD_KEY,
                            Calendar.getInstance().timeInMillis
                        )

                    } else {
                        // getDuration compares the current time with the stored time, and the
                        // result is checked against the integer parsed from R.string.Intertial.
                        // toInt throws NumberFormatException if that string is not a plain
                        // integer.
                        val milli = getDuration(
                            Calendar.getInstance().timeInMillis,
                            utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
                        )

                        if (milli >= mainActivity.getString(R.string.Intertial).toInt()) {
                            intersitial(
                                mainActivity, loadinDialogAds
                            )

                            // The stored time is only refreshed when an ad is shown, so the wait
                            // is always counted from the last interstitial and not from the last
                            // click.
                            utils.sharedHelper.putLong(
                                mainActivity, utils.AD_KEY,
                                Calendar.getInstance().timeInMillis
                            )
                        }

                    }


                }
            ) {
                // Shows a check mark on the day's last step, where the counter equals the entry
                // count and a click finishes the day. Every other step shows an arrow.
                if (dayTaskIncreament.value == getdataby_daybase.size) {
                    Icon(Icons.Default.Check, null, tint = White)
                } else {
                    Icon(Icons.Default.KeyboardArrowRight, null, tint = White)
                }

            }
        }
    }

}
