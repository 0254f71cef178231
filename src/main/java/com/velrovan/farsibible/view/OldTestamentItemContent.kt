package com.velrovan.farsibible.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function4

/**
 * Content of one old testament list row. p2 is the row index and also the book index passed on.
 */
class OldTestamentItemContent(private val mainActivity:MainActivity,private val scope:CoroutineScope,private val pagerStateforlazycolumn:LazyListState,private val verModel:verse_viewModel,private val marker: mark_viewModel,private val fontfamily:FontFamily,private val backgroundColorObject:String,private val modeColor:Long,private val bookfontsize:Long):Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
            var p4 = p4
            // If the caller sent no change bits for p2 (0x70 clear), they are computed here: 0x20
            // when p2 changed, 0x10 when it did not.
            if ((p4 and 0x00000070) == 0x00000000) {
                p4 = p4 or if (p3.changed(p2)) 0x00000020 else 0x00000010
            }
            // The row is skipped only when p2 is unchanged and the composer allows skipping.
            if ((p4 and 0x000002d1) != 0x00000090 || !p3.skipping) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -866176235,
                        p4,
                        -0x1,
                        "com.velrovan.farsibible.view.home.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (home.kt:4952)"
                    )
                }
                // books from index 39 on are hidden unless the app type or design six setting allows them
                if (!(utils.APPTYPE != 2 && utils.designSixOldTestamentIsEnable != 0x00000001 && p2 >= 0x00000027)) {
                    // p2's change bits are moved into the callee's first slot. For example, 0x20
                    // shr 3 = 0x04, masked with 0x0e.
                    HomeKt.oldTestamentbooks_DGEQo6s(
                        p2,
                        mainActivity,
                        scope,
                        pagerStateforlazycolumn,
                        verModel,
                        marker,
                        fontfamily,
                        backgroundColorObject,
                        modeColor,
                        bookfontsize,
                        p3,
                        0x00048240 or ((p4 shr 0x00000003) and 0x0000000e)
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                p3.skipToGroupEnd()
            }
        }
    }
