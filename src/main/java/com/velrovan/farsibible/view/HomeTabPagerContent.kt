package com.velrovan.farsibible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.google.accompanist.pager.Pager
import com.google.accompanist.pager.PagerState
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.mark_viewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2

/**
 * Content of the home tab area: one column holding the book popup top bar above a horizontal pager
 * of testament pages. The list states and view models are only passed on to PagerPageContent.
 */
class HomeTabPagerContent(private val mainActivity:MainActivity,private val scope: CoroutineScope,private val statuebarColor:Int,private val pagerState: PagerState,
                          private val oldtestmentbooklazycolumn: LazyListState,private val vm: BibleViewModel,
                          private val verModel: verse_viewModel,private val pagerStateforlazycolumn: LazyListState,
                          private val marker: mark_viewModel,private val newtestmentbooklazycolumn: LazyListState): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the masked bits of p2 equal 2 (no change reported) and the
        // composer allows skipping. Any other case recomposes it fully.
        if ((p2 and 0x0000000b) != 0x00000002 || !p1.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2116385171,
                    p2,
                    -0x1,
                    "com.velrovan.farsibible.view.home.<anonymous>.<anonymous> (home.kt:4440)"
                )
            }
            // The labels are read on every recomposition. Their count, 2, sets the page count
            // unless APPTYPE is 2.
            val list = listOf(
                mainActivity.resources.getString(R.string.tabrow_oldtestament),
                mainActivity.resources.getString(R.string.tabrow_newtestament)
            )
            // Column(Modifier, Arrangement.Top, Alignment.Start) laid out by hand on the composer
            p1.startReplaceableGroup(-483455358)
            ComposerKt.sourceInformation(p1, "CC(Column)P(2,3,1)77@3913L61,78@3979L133:Column.kt#2w3rfo")
            val modifier: Modifier = Modifier
            val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, 0)
            p1.startReplaceableGroup(-1323940314)
            ComposerKt.sourceInformation(p1, "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
            val localDensity: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
            ComposerKt.sourceInformationMarkerStart(p1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            // Density, layout direction and view configuration are read before the node is created
            // so the updater below can write them onto it.
            val density: Density = p1.consume(localDensity)
            ComposerKt.sourceInformationMarkerEnd(p1)
            val localLayoutDirection: CompositionLocal<LayoutDirection> = CompositionLocalsKt.getLocalLayoutDirection()
            ComposerKt.sourceInformationMarkerStart(p1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val direction: LayoutDirection = p1.consume(localLayoutDirection)
            ComposerKt.sourceInformationMarkerEnd(p1)
            val localViewConfiguration: CompositionLocal<ViewConfiguration> = CompositionLocalsKt.getLocalViewConfiguration()
            ComposerKt.sourceInformationMarkerStart(p1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val configuration: ViewConfiguration = p1.consume(localViewConfiguration)
            ComposerKt.sourceInformationMarkerEnd(p1)
            val constructor = ComposeUiNode.Constructor
            val function = LayoutKt.materializerOf(modifier)
            if (p1.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            p1.startReusableNode()
            // A new layout node is created only while inserting. On recomposition the existing
            // node is reused, and the updater sets then apply only changed values.
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            // The property writes stay between disableReusing and enableReusing. Keep the two
            // calls paired.
            p1.disableReusing()
            val updater = Updater<ComposeUiNode>(p1)
            updater.set(policy, ComposeUiNode.SetMeasurePolicy)
            updater.set(density, ComposeUiNode.SetDensity)
            updater.set(direction, ComposeUiNode.SetLayoutDirection)
            updater.set(configuration, ComposeUiNode.SetViewConfiguration)
            p1.enableReusing()
            // The modifier is applied only after the node's measure policy and locals are set.
            function.invoke(SkippableUpdater<ComposeUiNode>(p1), p1, 0)
            p1.startReplaceableGroup(2058660585)
            ComposerKt.sourceInformationMarkerStart(p1, 276693704, "C79@4027L9:Column.kt#2w3rfo")
            // The column's children are emitted inside the group opened just above and closed by
            // the ends below.
            HomeKt.theme_Four_bookShowPopup_TopAppbar(scope,mainActivity,statuebarColor,pagerState,
                HomeKt.bookListPopup, p1,
                MutableTransitionState.`$stable` shl 12 or 72
            )
            // With APPTYPE 2 the pager has a single page. Otherwise it has one page per tab label,
            // so 2.
            Pager.HorizontalPager_7SJ_wSw(
                if (utils.APPTYPE == 2) 1 else list.size,
                null,
                pagerState,
                false,
                0.0f,
                null,
                null,
                null,
                null,
                utils.APPTHEME != 6,
                ComposableLambdaKt.composableLambda(
                    p1, -183746584, true,
                    PagerPageContent(
                        oldtestmentbooklazycolumn,vm,mainActivity,verModel,scope,pagerStateforlazycolumn,statuebarColor,
                        marker,newtestmentbooklazycolumn),
                ),
                p1, 0, 6, 506
            )
            // The ends close in reverse order of the starts: the marker, group 2058660585, the
            // node, the Layout group, then the Column group. Reordering them breaks group matching
            // in the composer.
            ComposerKt.sourceInformationMarkerEnd(p1)
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
