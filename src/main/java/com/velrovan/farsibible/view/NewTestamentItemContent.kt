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
 * Content of one new testament list row. bookIndex is the row index and also the book index passed on.
 */
class NewTestamentItemContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,
                              private val verModel:verse_viewModel,private val mark:mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Color,private val bookfontsize:TextUnit
) {
        @Composable
        operator fun invoke(bookIndex: Int) {
            // Only indexes 39 and up draw. Earlier rows emit nothing, so this list
            // shows only the tail of readName.
            if (bookIndex >= 39) {
                NewTestamentbooks(
                    bookIndex,
                    mainActivity,
                    scope,
                    pagerStateforlazycolumn,
                    verModel,
                    mark,
                    fontfamily,
                    backgroundColorObject,
                    modeColor,
                    bookfontsize)
            }
        }
    }
