/*
 * Prepares the home screen's shared state on each call, using SharedPreferences through
 * sharedHelper as the store. It first writes defaults for text size, font, theme and spacing when
 * they are missing, and then copies the stored values into shared state once per process. While
 * firsttimeinit holds 0 it finds today's holiday popup and restores the book, chapter and verse.
 * It also preloads the saved text-to-speech verse and starts an upload of offline notes, colours
 * or bookmarks. It then fills the book lists, the theme-five menus and the settings icon list, but
 * only while each is empty, and clears progress last. The defaults must come first, because the
 * once-per-process block reads the same keys with !! and toFloat().
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.velrovan.farsibible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils.Companion.APPTHEME
import com.velrovan.farsibible.view.utils.Companion.APPTYPE
import com.velrovan.farsibible.view.utils.Companion.MUSIC_APP_ID
import com.velrovan.farsibible.view.utils.Companion.MUSIC_IS_ENABLE
import com.velrovan.farsibible.view.utils.Companion.booknum
import com.velrovan.farsibible.view.utils.Companion.booknum_key
import com.velrovan.farsibible.view.utils.Companion.chapternum
import com.velrovan.farsibible.view.utils.Companion.designSixOldTestamentIsEnable
import com.velrovan.farsibible.view.utils.Companion.fontis
import com.velrovan.farsibible.view.utils.Companion.letterlinespacing
import com.velrovan.farsibible.view.utils.Companion.lineHightspacing
import com.velrovan.farsibible.view.utils.Companion.readingplanScreenHandler
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.view.utils.Companion.textcontent
import com.velrovan.farsibible.view.utils.Companion.tts_currentverse
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.Bookmark_viewModel
import com.velrovan.farsibible.viewModel.Note_viewModel
import com.velrovan.farsibible.viewModel.local_festival_srotage_viewmodel
import com.velrovan.farsibible.viewModel.verseColorSaver_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * count, chap, name and verseCount are compared with the text "null", not with Kotlin null.
 * chapter_count is written through its element field, so it works as an output. isopenobject and
 * contents receive the holiday popup state, and firsttimeinit is both read and set here to gate
 * the first-run block.
 */
fun homeInit(mainActivity: MainActivity,
             festivalroomviewmodel: local_festival_srotage_viewmodel,
             count: String,
             chap: String,
             name: String,
             verseCount: String,
             chapter_count: Ref.IntRef, vm: BibleViewModel, versenum: MutableState<Int>, verModel: verse_viewModel, fontSizeRange: FontSizeRange,
             firsttimeinit: MutableState<Int>,
             isopenobject: MutableState<Boolean>,
             contents: MutableState<newFestivalStorageClass>) {
    // Runs only while the stored "textsize" value is empty. It saves textcontent as text and reads
    // it back through toFloat(), so the slider starts from the same parsed number that the later
    // block reads.
    if (sharedHelper.getString(mainActivity, "textsize") == "")
    {
        sharedHelper.putString(mainActivity, "textsize", textcontent.toString())
        sliderPosition.value = sharedHelper.getString(mainActivity, "textsize")!!.toFloat()
    }     // This is For storing the Data in SharedPreferences For the First Time...and Only Run One Time for the first app launching process.
    if (sharedHelper.getString(mainActivity, fontis) == "") {
        sharedHelper.putString(mainActivity, fontis, "Euphemia")
        share_pref_valueis.value = sharedHelper.getString(mainActivity, fontis)!!
    }
    // This checks the in-memory theme value, not the stored one. Example: APPTYPE 1 with APPTHEME
    // 5 stores "#043153", APPTYPE 1 with any other theme stores "#3e54af", and any other APPTYPE
    // stores "#009000".
    if (theme.value == "") {
        sharedHelper.putString(
            mainActivity,
            utils.Companion.theme,
            if (APPTYPE == 1) (if (APPTHEME == 5) "#043153" else "#3e54af") else "#009000"
        )
        theme.value = sharedHelper.getString(mainActivity, utils.Companion.theme)!!
    }
    if (sharedHelper.getString(mainActivity, "font_space") == "") {
        sharedHelper.putString(mainActivity, "font_space", letterlinespacing.toString())
        fontSpacing.value = sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
    }
    if (sharedHelper.getString(mainActivity, "letterspace") == "") {
        sharedHelper.putString(mainActivity, "letterspace", lineHightspacing.toString())
        lineheight.value = sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()
    }
    // onetimevariable is set to 1 at the end of this block. After that, later calls in the same
    // process skip reloading these preferences into shared state.
    if (onetimevariable == 0) {
        ticksetter.value = "#000000"
        // The font preference may be a font name or a file path. If a file exists at that path,
        // only its name is shown, for example a path ending in "/x.ttf" shows "x.ttf". Otherwise
        // the raw value is shown as it is.
        share_pref_valueis.value = if(!File(sharedHelper.getString(mainActivity, fontis)!!).exists())  sharedHelper.getString(
            mainActivity,
            fontis
        )!! else File(sharedHelper.getString(mainActivity, fontis)).name
        lineheight.value = sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()
        // Dark mode comes from a boolean preference, unlike the other settings here, which are
        // stored as strings.
        darkmode.value = sharedHelper.getBoolean(mainActivity,utils.Companion.dark)
        theme.value = sharedHelper.getString(mainActivity, utils.theme)!!
        fontSpacing.value = sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
        sliderPosition.value = sharedHelper.getString(mainActivity, "textsize")!!.toFloat()
        onetimevariable = 1
    }
    
    
    if (firsttimeinit.value == 0) {
        // The patterns "M" and "d" give unpadded numbers, so month three and day five become "3"
        // and "5". The festival fields are matched by plain string equality, so a stored "03"
        // would not match.
        val simpleDateFormatM = SimpleDateFormat("M")
        val simpleDateFormatD = SimpleDateFormat("d")
        val simpleDateFormatY = SimpleDateFormat("yyyy")
        val currentDateM = simpleDateFormatM.format(Calendar.getInstance().timeInMillis)
        val currentDateD = simpleDateFormatD.format(Calendar.getInstance().timeInMillis)
        val currentDateY = simpleDateFormatY.format(Calendar.getInstance().timeInMillis)
        // Looks for the first festival of type "1", marked as a holiday, that falls on today's
        // day, month and year and whose popup has not been shown (is_popup_showed == 0).
        var todayHoliday = festivalroomviewmodel.allfestivaldatas.find {
            it.date == currentDateD &&
                    it.festivel_type == "1" &&
                    it.is_holiday == "1" &&
                    it.month == currentDateM &&
                    it.year == currentDateY
                    && it.is_popup_showed == 0
        }
        // The popup opens only when that match exists and has a non-empty calendar_id. If nothing
        // matches, the safe call yields null, isNullOrEmpty() is true, and the popup stays closed.
        isopenobject.value = !todayHoliday?.calendar_id.isNullOrEmpty()
        // This search leaves out the is_popup_showed filter, so today's holiday content is loaded
        // even when its popup was already shown. If nothing matches, a blank entity with empty
        // strings and zeros is used instead.
        contents.value = festivalroomviewmodel.allfestivaldatas.find {
            it.date == currentDateD &&
                    it.festivel_type == "1" &&
                    it.is_holiday == "1" &&
                    it.month == currentDateM &&
                    it.year == currentDateY
        } ?: newFestivalStorageClass(0, "", "", "", "", "", "", "", 0L, 0L, 0L, "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", 0)
        // All four arguments being "null" means no target was passed, so the saved position is
        // used. Any other combination takes the else branch and parses verseCount.
        if (count == "null" && chap == "null" && name == "null" && verseCount == "null") {
            // While readingplanScreenHandler equals the reading-plan description route, the book
            // and chapter already in memory are kept instead of being reloaded from preferences.
            if (readingplanScreenHandler != Screen.readingplansdesc.route) {
                booknum.value = sharedHelper.getInt(mainActivity, booknum_key)
                chapernum.value = sharedHelper.getInt(mainActivity, chapternum)
            }
            (bookTitle) = bookTitle
            // The chapter count for the selected book is written back to the caller through the
            // IntRef.
            chapter_count.element = vm.getChapterCount(booknum.value)
            startIndex.value = versenum.value
        } else {
            chapernum.value = chapernum.value
            booknum.value = booknum.value
            (bookTitle) = bookTitle
            chapter_count.element = vm.getChapterCount(booknum.value)
            // Throws NumberFormatException if verseCount is not an integer. This includes the case
            // where only some of the four arguments are "null" but verseCount itself is "null".
            versenum.value = verseCount.toInt()
            startIndex.value = versenum.value
        }
        
        tempbooknumber = booknum.value
        chaptercount = biblebooks.firstOrNull { it.book_num==booknum.value}?.chapter_count ?:0
        // The saved text-to-speech verse index picks which verse text is preloaded below.
        tts_index.value = sharedHelper.getInt(mainActivity, tts_currentverse)
        var combaine_verse_data = verModel.versebybook(booknum.value, chapernum.value)
        // preload the verse text for the saved tts position
        text.value = buildAnnotatedString {
            if (combaine_verse_data.isNotEmpty())
            {

                // The index is clamped so it cannot run past the end. Example: with 10 verses and
                // a saved index of 12, the check 12 >= 10 picks index 0. With no verses, an empty
                // string is appended instead.
                append("${combaine_verse_data[if (tts_index.value >= combaine_verse_data.size) 0 else tts_index.value].content}")
            }else{
                append("")
            }

        }
        // The font size starts at the top of the given range.
        fontSizeValue.value = fontSizeRange.max.value
        // This overwrites bookTitle with the "gensis" string resource, whatever book was restored
        // above.
        bookTitle = mainActivity.resources.getString(R.string.gensis)

        // Offline sync is tried only when checkForInternet reports a connection and a non-empty
        // USER_ID is stored.
        if (checkForInternet(mainActivity) && !sharedHelper.getString(mainActivity, utils.USER_ID).isNullOrEmpty()) {
            // These providers are scoped to the activity, so they return the same view model
            // instances that the activity already holds, along with their loaded lists.
            val colorsaver = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
            val bookmarkvm = ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java]
            val notesfaliedvm = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
            // upload only when a note, verse colour or bookmark is still stored offline
            run offlineSync@{
                val offlineNote = notesfaliedvm.noteLiveData_list.firstOrNull { !it.isOnline }
                if (offlineNote?.note.isNullOrEmpty())
                {
                    val offlineColor = colorsaver.allDatas.firstOrNull { !it.isOnline }
                        if (offlineColor?.verseColor.isNullOrEmpty()){
                            val offlineBookMark = bookmarkvm.allData_Listdata.firstOrNull { !it.isOnline }
                            if (offlineBookMark?.chapternum == null) return@offlineSync
                        }
                }

                // The loader flag is raised before the upload call, so the UI can show the wait
                // while insert_OfflineDatas runs.
                gettingOfflineDataLoader.value=true
                insert_OfflineDatas(mainActivity, sharedHelper.getString(mainActivity, utils.Companion.USER_ID)!!)
            }
        }
        firsttimeinit.value = 1


    }

    // biblebooks and readName are both filled from the same vm.readAllbylist() result, and only
    // while they are empty, so repeated calls do not add duplicates.
    if (biblebooks.isEmpty())
        biblebooks.addAll(vm.readAllbylist())
    if (readName.isEmpty())
        readName.addAll(vm.readAllbylist())

    // Theme five builds its own menu lists. Each list is filled only while it is empty, so these
    // steps run once until a list is cleared.
    if (APPTHEME == 5) {
        // Common menu list for both Christian and Muslim theme five
        if (themefivemenucommonList.isEmpty()) {
            themefivemenucommonList.addAll(listOf(
                SettingEntitys(8, R.drawable.ic_my_library, mainActivity.getString(R.string.mylibrary)),
                SettingEntitys(9, R.drawable.ic_verse_of_the_day, mainActivity.getString(R.string.daily_verse)),
                SettingEntitys(10, R.drawable.ic_calender, mainActivity.getString(R.string.festivalcalendar_without_newline)),
                SettingEntitys(11, R.drawable.visual_features, mainActivity.getString(R.string.visual_Features)),
                SettingEntitys(12, R.drawable.ic_feedback, mainActivity.getString(R.string.feedback)),
                SettingEntitys(13, R.drawable.ic_rate_us, mainActivity.getString(R.string.label_rate_us)),
                SettingEntitys(14, R.drawable.theme5_app_share, mainActivity.getString(R.string.label_share)),
                SettingEntitys(15, R.drawable.about_us, mainActivity.getString(R.string.about_us_title)))
            )

        }
        // Dynamic Sub-list of theme five for Feature Option
        if (themefoursubfunctionoffeature.isEmpty()) {
            // Both videocatid and imagecatid set gives quotes and wallpapers. imagecatid set with
            // wallcatid empty gives quotes only. Every other case gives wallpapers only. Example:
            // imagecatid and wallcatid set but no videocatid falls to the else branch and shows
            // only wallpapers.
            if (!sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty() && !sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty()) {
                themefoursubfunctionoffeature.addAll(listOf(
                    SettingEntitys(16, R.drawable.ic_quotes, mainActivity.getString(R.string.quotes)),
                    SettingEntitys(17, R.drawable.ic_wallpapers, mainActivity.getString(R.string.wallpapers))))
            } else if (!sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty() && sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty()) {
                themefoursubfunctionoffeature.add(SettingEntitys(16, R.drawable.ic_quotes, mainActivity.getString(R.string.quotes)))
            } else {
                themefoursubfunctionoffeature.addAll(listOf(
                    SettingEntitys(17, R.drawable.ic_wallpapers, mainActivity.getString(R.string.wallpapers))))
            }
        }
        // Dynamic Sub-list of theme five for Testament
        if (themefoursubfunctionoftestament.isEmpty()) {
            themefoursubfunctionoftestament.addAll(listOf(
                SettingEntitys(18, R.drawable.newtestament, mainActivity.getString(R.string.label_newtestment)),
                SettingEntitys(19, R.drawable.oldtestaments, mainActivity.getString(R.string.label_oldtestment))))
        }
        // Dynamic Sub-list of theme five for Settings(Visual Features)
        if (themefoursubfunctionofvisual_features.isEmpty()) {
            themefoursubfunctionofvisual_features.addAll(listOf(
                SettingEntitys(20, R.drawable.ic_night_mode, mainActivity.getString(R.string.darkmode)),
                SettingEntitys(21, R.drawable.ic_theme, mainActivity.getString(R.string.themes)),
                SettingEntitys(22, R.drawable.ic_notification, mainActivity.getString(R.string.notification)),
                SettingEntitys(23, R.drawable.ic_reset_1, mainActivity.getString(R.string.reset))))
        }
        // Main menu list of theme five
        if (themefivemenulist.isEmpty()) {
            // APPTYPE 1 builds the Bible main menu, and any other value builds the Quran menu.
            // Both end with the common list. The contains checks depend on how SettingEntitys
            // defines equals.
            if (APPTYPE == 1) {
                val themefivemenuBiblelist = SettingEntitys(1, R.drawable.continue_read, mainActivity.getString(R.string.bible))
                val themefivemenuTestamentlist = SettingEntitys(2, R.drawable.themefive_testament, mainActivity.getString(R.string.Testament))
                val themefivemenuMiraclelist = SettingEntitys(5, R.drawable.ic_miracle_prayers, mainActivity.getString(R.string.label_miracle_prayers))
                val themefivemenuReadingPlanlist = SettingEntitys(24, R.drawable.reading_plan, mainActivity.getString(R.string.reading_plan))
                val themefivemenuQuoteslist = SettingEntitys(6, R.drawable.image_quotes, mainActivity.getString(R.string.label_Quotes))
                val themefivemenuVideoslist = SettingEntitys(7, R.drawable.ic_videos, mainActivity.getString(R.string.videos))
                if(!themefivemenulist.contains(themefivemenuBiblelist))
                {
                    themefivemenulist.add(themefivemenuBiblelist)
                }
                if(!themefivemenulist.contains(themefivemenuTestamentlist))
                {
                    themefivemenulist.add(themefivemenuTestamentlist)
                }
                if(!themefivemenulist.contains(themefivemenuMiraclelist))
                {
                    themefivemenulist.add(themefivemenuMiraclelist)
                }
                // This is for adding readingfeatureoption to the list...
                if( !themefivemenulist.contains(themefivemenuReadingPlanlist) && sharedHelper.getInt(mainActivity, "readingplanisenable") == 1)
                {
                    themefivemenulist.add(themefivemenuReadingPlanlist)
                }

                // The quotes item appears when either imagecatid or wallcatid is set.
                if (!sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty() || !sharedHelper.getString(mainActivity,"wallcatid").isNullOrEmpty())
                { if(!themefivemenulist.contains(themefivemenuQuoteslist))
                    {
                        themefivemenulist.add(themefivemenuQuoteslist)
                    }
                }
                if (!sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty())
                {
                    if(!themefivemenulist.contains(themefivemenuVideoslist))
                    {
                        themefivemenulist.add(themefivemenuVideoslist)
                    }
                }
                // The common items are appended last, so the main menu order is the app-type items
                // first, then ids 8 to 15.
                themefivemenulist.addAll(themefivemenucommonList)
            } else {
                // The Quran menu uses ids 3 and 4 in place of the Bible, Testament, miracle and
                // reading-plan items.
                val themefivemenuquranlist = SettingEntitys(3, R.drawable.continue_read, mainActivity.getString(R.string.quran))
                val themefivemenuquranbooklist = SettingEntitys(4, R.drawable.themefive_testament, mainActivity.getString(R.string.QuranBooks))
                val themefivemenuQuoteslist = SettingEntitys(6, R.drawable.image_quotes, mainActivity.getString(R.string.label_Quotes))
                val themefivemenuVideoslist = SettingEntitys(7, R.drawable.ic_videos, mainActivity.getString(R.string.videos))
                if(!themefivemenulist.contains(themefivemenuquranlist))
                {
                    themefivemenulist.add(themefivemenuquranlist)
                }
                if(!themefivemenulist.contains(themefivemenuquranbooklist))
                {
                    themefivemenulist.add(themefivemenuquranbooklist)
                }
                if (!sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty() || !sharedHelper.getString(mainActivity,"wallcatid").isNullOrEmpty())
                { if(!themefivemenulist.contains(themefivemenuQuoteslist))
                {
                    themefivemenulist.add(themefivemenuQuoteslist)
                }
                }
                if (!sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty())

                {
                    if(!themefivemenulist.contains(themefivemenuVideoslist))
                    {
                        themefivemenulist.add(themefivemenuVideoslist)
                        }
                }
                themefivemenulist.addAll(themefivemenucommonList)
            }
        }
    }

    // The settings icon list is rebuilt only when it is null or empty, so the checks below against
    // it mostly guard within a single build.
    if (iconsSettingmenusScreen.isNullOrEmpty()) {
            // These three items are appended in the middle of both branches. Id 10 is also used by
            // the subscription item, which has a different icon and label.
            val commonSettingMenus = listOf(
                SettingEntitys(8, R.drawable.ic_my_library, mainActivity.resources.getString(R.string.label_mylibrary)),
                SettingEntitys(9, R.drawable.ic_calender, mainActivity.resources.getString(R.string.festival_cal)), // festival calendar
                SettingEntitys(10, R.drawable.alarmmenulogo, mainActivity.resources.getString(R.string.alarmclock)) // alarmclockpage
            )
            if (APPTYPE == 1) {
                // The Old Testament item is added only when APPTHEME is not 6 and
                // designSixOldTestamentIsEnable is not 1. If either holds, the item is skipped.
                if (APPTHEME != 6 && designSixOldTestamentIsEnable!= 1 ) // for christian theme six
                {
                    if (!iconsSettingmenusScreen.contains(SettingEntitys(1, R.drawable.oldtestaments, mainActivity.resources.getString(R.string.label_oldtestment))))
                        iconsSettingmenusScreen.add(SettingEntitys(1, R.drawable.oldtestaments, mainActivity.resources.getString(R.string.label_oldtestment)))
                }

                if (!iconsSettingmenusScreen.contains(SettingEntitys(2, R.drawable.newtestament, mainActivity.resources.getString(R.string.label_newtestment))))
                    iconsSettingmenusScreen.add(SettingEntitys(2, R.drawable.newtestament, mainActivity.resources.getString(R.string.label_newtestment)))

                // One quotes item is added when imagecatid is set, or else when textcatid is set.
                // If both are set, it is still added only once.
                if (!sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty())
                { iconsSettingmenusScreen.add(SettingEntitys(3, R.drawable.ic_quotes, mainActivity.resources.getString(R.string.label_Quotes))) }
                else if (!sharedHelper.getString(mainActivity, "textcatid").isNullOrEmpty())
                { iconsSettingmenusScreen.add(SettingEntitys(3, R.drawable.ic_quotes, mainActivity.resources.getString(R.string.label_Quotes))) }

                if (!sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty())
                {
                    iconsSettingmenusScreen.add(SettingEntitys(4, R.drawable.ic_videos, mainActivity.resources.getString(R.string.label_Videos)))
                }
                if (!sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty())

                { iconsSettingmenusScreen.add(SettingEntitys(5, R.drawable.ic_wallpapers, mainActivity.resources.getString(R.string.label_wallpapers))) }

                if (!iconsSettingmenusScreen.contains(SettingEntitys(6, R.drawable.ic_search_1, mainActivity.resources.getString(R.string.label_search)))) // search
                    iconsSettingmenusScreen.add(SettingEntitys(6, R.drawable.ic_search_1, mainActivity.resources.getString(R.string.label_search)))
                // dailyverse
                if (!iconsSettingmenusScreen.contains(SettingEntitys(7, R.drawable.ic_verse_of_the_day, mainActivity.resources.getString(R.string.label_dailyverse)))
                        && designSixOldTestamentIsEnable!= 1)
                {
                    iconsSettingmenusScreen.add(SettingEntitys(7, R.drawable.ic_verse_of_the_day, mainActivity.resources.getString(R.string.label_dailyverse)))
                }
                iconsSettingmenusScreen.addAll(commonSettingMenus)

                if (!iconsSettingmenusScreen.contains(SettingEntitys(12, R.drawable.ic_miracle_prayers, mainActivity.resources.getString(R.string.label_miracle_prayers))))
                    iconsSettingmenusScreen.add(SettingEntitys(12, R.drawable.ic_miracle_prayers, mainActivity.resources.getString(R.string.label_miracle_prayers)))

                // The reading plan entry depends on the same "readingplanisenable" == 1 preference
                // as the theme-five menu.
                if (sharedHelper.getInt(mainActivity, "readingplanisenable") == 1 && !iconsSettingmenusScreen.contains(SettingEntitys(13, R.drawable.reading_plan, mainActivity.resources.getString(R.string.reading_plan_menu))))
                    iconsSettingmenusScreen.add(SettingEntitys(13, R.drawable.reading_plan, mainActivity.resources.getString(R.string.reading_plan_menu)))



                // The music entry needs the enable flag at 1 and a non-empty MUSIC_APP_ID. Either
                // one missing hides it.
                if(sharedHelper.getInt(mainActivity,MUSIC_IS_ENABLE) == 1) {
                    if(!sharedHelper.getString(mainActivity, MUSIC_APP_ID).isNullOrEmpty())
                    {
                        if(!iconsSettingmenusScreen.contains(SettingEntitys(11, R.drawable.musicplayericon, mainActivity.resources.getString(R.string.music))))
                            iconsSettingmenusScreen.add(SettingEntitys(11, R.drawable.musicplayericon, mainActivity.resources.getString(R.string.music)))
                    }
                }

                if(!iconsSettingmenusScreen.contains(SettingEntitys(10, R.drawable.dollar, mainActivity.resources.getString(R.string.subscription))))
                    iconsSettingmenusScreen.add(SettingEntitys(10, R.drawable.dollar, mainActivity.resources.getString(R.string.subscription)))
            } else {
                if (!iconsSettingmenusScreen.contains(SettingEntitys(11, R.drawable.continue_read, "Quran Books")))
                {
                    // Index 0 puts "Quran Books" first in the non-Bible settings list, and its
                    // label is written in the code rather than taken from a string resource.
                    iconsSettingmenusScreen.add(0,SettingEntitys(11, R.drawable.continue_read, "Quran Books")) // quranBooks
                }



                if (!sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty())
                {    iconsSettingmenusScreen.add(SettingEntitys(3, R.drawable.ic_quotes, mainActivity.resources.getString(R.string.label_Quotes))) }
                else if (!sharedHelper.getString(mainActivity, "textcatid").isNullOrEmpty())
                {  iconsSettingmenusScreen.add(SettingEntitys(3, R.drawable.ic_quotes, mainActivity.resources.getString(R.string.label_Quotes))) }

                if (!sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty())
                {
                    iconsSettingmenusScreen.add(SettingEntitys(4, R.drawable.ic_videos, mainActivity.resources.getString(R.string.label_Videos)))
                }
               if(!sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty())
                {  iconsSettingmenusScreen.add(SettingEntitys(5, R.drawable.ic_wallpapers, mainActivity.resources.getString(R.string.label_wallpapers))) }
                if (!iconsSettingmenusScreen.contains(SettingEntitys(6, R.drawable.ic_search_1, mainActivity.resources.getString(R.string.label_search)))) // search
                {    iconsSettingmenusScreen.add(SettingEntitys(6, R.drawable.ic_search_1, mainActivity.resources.getString(R.string.label_search)))  }

                // dailyverse
                if (!iconsSettingmenusScreen.contains(SettingEntitys(7, R.drawable.ic_verse_of_the_day, mainActivity.resources.getString(R.string.label_dailyverse)))
                        && designSixOldTestamentIsEnable!= 1)
                {    iconsSettingmenusScreen.add(SettingEntitys(7, R.drawable.ic_verse_of_the_day, mainActivity.resources.getString(R.string.label_dailyverse)))    }


                iconsSettingmenusScreen.addAll(commonSettingMenus)
                if(!iconsSettingmenusScreen.contains(SettingEntitys(10, R.drawable.dollar, mainActivity.resources.getString(R.string.subscription))))

                    iconsSettingmenusScreen.add(SettingEntitys(10, R.drawable.dollar, mainActivity.resources.getString(R.string.subscription)))
            }
    }
    // Progress is cleared only after every list above has been built, on every call, whether or
    // not the first-run block ran.
    progress.value = false

}
