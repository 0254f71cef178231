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

class NewTestamentListContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,
                              private val verModel:verse_viewModel,private val marker:mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Long,private val bookfontsize:Long

):Function1<LazyListScope, Unit> {
    /**
     * Builds the new testament lazy list over the same readName count as the old testament list.
     * The first 39 items stay empty.
     */
    override fun invoke(p1:LazyListScope) {
        val lazyListScope: LazyListScope = p1
        // The key 344450398 matches the one NewTestamentItemContent traces with. An empty readName
        // gives an empty list.
        lazyListScope.items(
            HomeKt.readName.size,
            itemContent = ComposableLambdaKt.composableLambdaInstance(
                344450398,
                true,
                NewTestamentItemContent(mainActivity,scope,pagerStateforlazycolumn,verModel,marker,fontfamily,backgroundColorObject,
                    modeColor,bookfontsize)
            )
        )
    }
}
