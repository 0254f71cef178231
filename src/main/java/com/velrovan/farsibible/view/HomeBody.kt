/*
 * Builds two Compose screens as callable classes. The home body puts a fixed title card above a
 * LazyColumn whose items come from MarkerListContent. The plan-completed popup shows an image with
 * a banner card over it, two congratulation texts and an okay button. Both take every dependency
 * through the constructor and draw only when invoked inside a composition. The okay button writes
 * app state: it records the plan's completion through the reading-plans view model, navigates to
 * the verse-reading route, then clears the package-level plancompleted_all_home and indexvalue
 * states.
 */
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import com.velrovan.farsibible.R
import com.velrovan.farsibible.nonScaledSp
import com.velrovan.farsibible.imagechangeforAlertJesus
import com.velrovan.farsibible.view.readingplans.planId
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import java.util.Calendar

/**
 * Home screen body: a fixed 46dp white title card above the scrolling marker list. All state is
 * passed in by the caller.
 */
internal class HomeBody(
    val fonterFamily: MutableState<FontFamily>,
    val mainActivity: MainActivity,
    val countpopupScrollstate: LazyListState,
    val marker: mark_viewModel,
    val scope: CoroutineScope,
    val verModel: verse_viewModel,
    val pagerStateforlazycolumn: LazyListState
) {
    /**
     * An operator invoke, so a composable caller draws this with HomeBody(...)(); every call
     * rebuilds the layout from the constructor properties.
     */
    @Composable
    operator fun invoke() {
        // Arrangement.Top keeps the title card first and starts the marker list directly under it.
        Column(verticalArrangement = Arrangement.Top) {
            // HomeTitleCardContent(...) builds the title content and the trailing () invokes it,
            // so it is drawn inside this card with the font family state passed in.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                backgroundColor = Color(AndroidColor.parseColor("#FFFFFF")),
                content = { HomeTitleCardContent(fonterFamily, mainActivity)() },
            )
            // TopStart anchors the list to the upper left of the space below the card.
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

class PlanCompletedContent(
    private val mainActivity: MainActivity,
    private val statusBarColor: Int,
    private val popupImageViewModel: popupimageEntity_viewmodel,
    private val readingPlansViewModel: readingplans_daysdetails_and_status_viewmodel,
    private val navController: NavController
) : @Composable (() -> Unit) {

    /**
     * Lays the popup out as one centred column: image with banner, gap, heading, gap, message,
     * gap, button, gap.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier) {
                // Fixed 390x370 dp image pinned to the top centre of the Box.
                imagechangeforAlertJesus(
                    modifier = Modifier
                        .height(390.dp)
                        .width(370.dp)
                        .align(Alignment.TopCenter)
                        .padding(top = 10.dp),
                    mainActivity = mainActivity,
                    popupImageViewmodelObj = popupImageViewModel
                )
                // Box stacks its children, so this card is drawn over the image, 70 dp down from
                // its top.
                Card(
                    modifier = Modifier
                        .padding(top = 70.dp),
                ) {
                    // The position string goes unchanged through BannerAdView to
                    // ads_Controller().BannerAdView_popup.
                    BannerAdView(mainActivity = mainActivity, adPosition = "BannerMutipleAds")
                }
            }
            // A Spacer has no size of its own, so padding(10.dp) adds 10 dp on every side and the
            // gap is 20 dp tall; the 5 dp spacer below gives 10 dp.
            Spacer(modifier = Modifier.padding(10.dp))
            Text(
                text = mainActivity.resources.getString(R.string.congrats),
                fontSize = 22.nonScaledSp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(modifier = Modifier.padding(5.dp))
            // fillMaxWidth gives the text the popup's full width, which TextAlign.Center needs to
            // centre wrapped lines across it.
            Text(
                text = mainActivity.resources.getString(R.string.you_have_completed_your_plan_successfully),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.padding(10.dp))

            // Records completion for planId, read at click time, with the current epoch
            // milliseconds before navigating. Afterwards it clears plancompleted_all_home and
            // resets indexvalue to 0.
            Button(onClick = {
                val calendar = Calendar.getInstance()
                val totalMillis = calendar.timeInMillis
                readingPlansViewModel.updatetoCompleteReading(planId, totalMillis)
                navController.navigate(utils.versereadscreenvalue)
                plancompleted_all_home.value = false
                indexvalue.value = 0
            },
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 7.dp, end = 7.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(statusBarColor)
                )
            ) {
                // White label on the statusBarColor background set above.
                Text(
                    text = mainActivity.resources.getString(R.string.label_okay), color = Color.White, fontSize = 18.nonScaledSp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // Adds 20 dp below the button, as the spacer above it does.
            Spacer(modifier = Modifier.padding(10.dp))
        }
    }
}
