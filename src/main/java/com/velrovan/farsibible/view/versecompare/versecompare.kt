/*
 * Shows one verse in two languages side by side. openVerseCompare stores the verse number in the
 * shared compareversenum and then navigates to the compare route. versecompare reads that number,
 * together with the current book and chapter state, only when it composes, so the number must be
 * set before navigation. Both texts come from verse_viewModel, and a verse missing in either
 * language shows as empty text rather than failing.
 */
package com.velrovan.farsibible.view.versecompare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.BackArrowIcon
import com.velrovan.farsibible.view.chapernum
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.theme
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel

/** The 0-based number of the verse that compare shows, in book utils.booknum and chapter chapernum. */
var compareversenum = 0

/** Opens compare for a verse of the current chapter (the reader's verse popup). */
fun openVerseCompare(navController: NavController, verseNum: Int) {
    // Assigned before navigate so that the destination's first composition reads this verse and
    // not the one compared last.
    compareversenum = verseNum
    navController.navigate(Screen.versecompare.route)
}

/** One verse in the app's text beside the second-language text (eng_verse). */
@Composable
fun versecompare(mainActivity: MainActivity, navController: NavHostController) {
    // The provider uses the activity's view model store, so the view models it returns are the
    // same instances that other screens of this activity get.
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider[verse_viewModel::class.java]
    val book = utils.booknum.value
    val chapter = chapernum.value
    // orEmpty turns a missing verse into an empty string, so the Text below always gets a value.
    val own = verModel.getverse(book, chapter, compareversenum).orEmpty()
    // The second language is fetched for the whole chapter and then searched for the entry whose
    // verse_num equals compareversenum. If no entry matches, that column shows empty text.
    val second = verModel.engversebybook(book, chapter).firstOrNull { it.verse_num == compareversenum }?.content.orEmpty()
    // Dark mode, or no stored theme colour, gives a black bar. Otherwise theme.value is parsed as
    // a colour string, and parseColor throws IllegalArgumentException on a string it cannot read.
    val bar = android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value)
    val mode = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        Row(Modifier.fillMaxWidth().background(Color(bar)), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) { BackArrowIcon() }
            Text(provider[BibleViewModel::class.java].reference(book, chapter, compareversenum), color = Color.White,
                fontSize = getNonScaledSp(utils.fontsizefortoppar))
        }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            // Pairs each label resource with its text, so the same loop draws both columns: own
            // text first, then second text.
            for ((label, content) in listOf(R.string.compare_own_text to own, R.string.compare_second_text to second))
                // weight(1f) on each column gives the two columns equal halves of the row's width.
                Column(Modifier.weight(1f).padding(8.dp)) {
                    Text(stringResource(label), color = Color.Gray)
                    Text(content, color = mode, fontSize = getNonScaledSp(utils.textcontent))
                }
        }
    }
}
