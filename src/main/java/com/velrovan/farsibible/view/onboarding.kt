/*
 * Runs the first-launch walkthrough: a horizontal pager with one page per onboarding title, a Skip
 * button, and a Next button that becomes Get started on the last page. Skip and the last-page
 * button both go through finish. finish stores the onboardingDone flag and replaces the onboarding
 * route with the home start route.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import kotlinx.coroutines.launch

/** First-launch pages that present the app; the last one (or skip) leads to the reader, once. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    // texts is indexed with the same page number as titles, so it must hold at least as many
    // entries as titles.
    val titles = stringArrayResource(R.array.onboarding_titles)
    val texts = stringArrayResource(R.array.onboarding_texts)
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    val font = FontFamily(Font(R.font.regular))
    // The flag is saved before navigating. popUpTo with inclusive removes the onboarding entry
    // itself, so Back from the reader does not return here.
    val finish = {
        utils.sharedHelper.putBoolean(mainActivity, utils.onboardingDone, true)
        navController.navigate(homeStartRoute) { popUpTo(Screen.onboard.route) { inclusive = true } }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // weight(1f) gives the pager all the height the button row does not use.
        HorizontalPager(count = titles.size, state = pagerState, modifier = Modifier.weight(1f)) { page ->
            Column(
                Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(titles[page], fontSize = getNonScaledSp(26), fontFamily = font, color = Color(0xFF043153), textAlign = TextAlign.Center)
                Text(texts[page], fontSize = getNonScaledSp(18), fontFamily = font, color = Color.DarkGray,
                    textAlign = TextAlign.Center, modifier = Modifier.padding(top = 16.dp))
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = finish) { Text(stringResource(R.string.skip), color = Color(0xFF3E54AF)) }
            // last is recomputed whenever currentPage changes. For example, with 4 titles, page 3
            // is last and the button finishes instead of scrolling.
            val last = pagerState.currentPage == titles.size - 1
            // animateScrollToPage suspends, so it runs in the remembered scope rather than
            // directly in the click handler.
            Button(onClick = { if (last) finish() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } }) {
                Text(stringResource(if (last) R.string.get_started else R.string.next))
            }
        }
    }
}
