package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the old testament lazy list with one item per entry of readName.
 * OldTestamentItemContent decides which rows actually draw.
 */
class OldTestamentListContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,
                              private val verModel:verse_viewModel,private val marker: mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Color,private val bookfontsize:TextUnit
):(LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // An empty readName gives an empty list.
        lazyListScope.items(readName.size) { index ->
            OldTestamentItemContent(mainActivity,scope,pagerStateforlazycolumn,verModel,marker,fontfamily,backgroundColorObject,
                modeColor,bookfontsize)(index)
        }
    }
}
