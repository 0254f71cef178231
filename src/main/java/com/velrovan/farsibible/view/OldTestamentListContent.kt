package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1

/**
 * Builds the old testament lazy list with one item per entry of HomeKt.readName.
 * OldTestamentItemContent decides which rows actually draw.
 */
class OldTestamentListContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,
                              private val verModel:verse_viewModel,private val marker: mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Long,private val bookfontsize:Long
):Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val lazyListScope: LazyListScope = p1
        // An empty readName gives an empty list. The key -866176235 matches the one
        // OldTestamentItemContent traces with.
        lazyListScope.items(HomeKt.readName.size,
            itemContent = ComposableLambdaKt.composableLambdaInstance(
                -866176235,
                true,
                OldTestamentItemContent(mainActivity,scope,pagerStateforlazycolumn,verModel,marker,fontfamily,backgroundColorObject,
                    modeColor,bookfontsize)
            )
        )
    }
}
