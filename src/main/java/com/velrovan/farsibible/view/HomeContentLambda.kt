package com.velrovan.farsibible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Home screen body: a fixed 46dp white title card above the scrolling marker list. All state is
 * passed in by the caller.
 */
private class HomeContentLambda(
    val fonterFamily: MutableState<FontFamily>,
    val mainActivity: MainActivity,
    val countpopupScrollstate: LazyListState,
    val marker: mark_viewModel,
    val scope: CoroutineScope,
    val verModel: verse_viewModel,
    val pagerStateforlazycolumn: LazyListState
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                backgroundColor = Color(AndroidColor.parseColor("#FFFFFF")),
                content = { HomeTitleCardContent(fonterFamily, mainActivity)() },
            )
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // Shared with the list content, which may change the marker colour.
                val selectedformarker = Ref.LongRef()
                // Starts at white on every recomposition, because the Ref is created here and not
                // remembered. Color.value is an unsigned packed colour, so toLong keeps its bits.
                selectedformarker.element = Color.White.value.toLong()
                // Scroll position lives in the caller's countpopupScrollstate, so it survives this
                // block recomposing.
                LazyColumn(
                    modifier = Modifier.padding(bottom = 5.dp),
                    state = countpopupScrollstate,
                    content = MarkerListContent(marker, selectedformarker, mainActivity, scope, verModel, pagerStateforlazycolumn, fonterFamily)
                )
            }
        }
    }
}
