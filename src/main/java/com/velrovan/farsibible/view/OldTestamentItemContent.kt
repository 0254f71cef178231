package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Content of one old testament list row. bookIndex is the row index and also the book index passed on.
 */
class OldTestamentItemContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,private val verModel:verse_viewModel,private val marker: mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Color,private val bookfontsize:TextUnit) {
        @Composable
        operator fun invoke(bookIndex: Int) {
            // books from index 39 on are hidden unless the app type or design six setting allows them
            if (!(utils.APPTYPE != 2 && utils.designSixOldTestamentIsEnable != 1 && bookIndex >= 39)) {
                oldTestamentbooks(
                    bookIndex,
                    mainActivity,
                    scope,
                    pagerStateforlazycolumn,
                    verModel,
                    marker,
                    fontfamily,
                    backgroundColorObject,
                    modeColor,
                    bookfontsize)
            }
        }
    }
