/*
 * Shows the miracle prayers served by the content server: a list of titles, and a page for one
 * prayer opened by its id. Both screens call fetchMiraclePrayers, with null for the list and the
 * id for one prayer. Each keeps the answer in a nullable state where null means still loading. A
 * null answer becomes an empty list plus a failure flag, and ServedTextLoading turns those two
 * states into a spinner or a failure line above the content.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.Screen
import org.json.JSONObject

/** The miracle prayers: the titles that the content server holds; one opens its prayer. */
@Composable
fun MiraclePrayers(mainActivity: MainActivity, navController: NavHostController) {
    val prayers = remember { mutableStateOf<List<JSONObject>?>(null) }
    val failed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { fetchMiraclePrayers(null) { prayers.value = it.orEmpty(); failed.value = it == null } }
    val mode = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, stringResource(R.string.label_miracle_prayers), MenuBackAction(navController))
        ServedTextLoading(prayers.value, failed.value, mode)
        LazyColumn(Modifier.weight(1f)) {
            items(prayers.value.orEmpty()) { prayer ->
                Text(prayer.getString("title"), Modifier.fillMaxWidth().clickable {
                    // The prayer's numeric id becomes a path segment of the description route.
                    navController.navigate(Screen.description.route + "/" + prayer.getInt("id"))
                }.padding(16.dp), color = mode)
                Divider()
            }
        }
        // The banner comes after the weighted list, so it stays at the bottom however long the
        // list is.
        ads_Controller().CollapsibleBannerAdView_MiraclePrayer_Main(mainActivity, "SingleBanner")
    }
}

/** One miracle prayer, by its id (index), from the content server. */
@Composable
fun MiraclePrayersDetailed(mainActivity: MainActivity, navController: NavHostController, index: String) {
    val prayer = remember { mutableStateOf<List<JSONObject>?>(null) }
    val failed = remember { mutableStateOf(false) }
    // The effect is keyed on index, so opening another prayer id loads again.
    LaunchedEffect(index) { fetchMiraclePrayers(index) { prayer.value = it.orEmpty(); failed.value = it == null } }
    val mode = if (darkmode.value) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        // The title comes from the first object of the answer. Until the answer arrives, or when
        // it is empty, the generic label shows.
        MenuTopBar(navController, prayer.value?.firstOrNull()?.getString("title") ?: stringResource(R.string.label_miracle_prayers))
        ServedTextLoading(prayer.value, failed.value, mode)
        // The prayer text is empty while loading or after a failure. The weight keeps the banner
        // at the bottom while long text scrolls.
        Text(prayer.value?.firstOrNull()?.getString("prayer") ?: "", Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), color = mode)
        ads_Controller().CollapsibleBannerAdView_MiraclePrayer_SubClass(mainActivity, "SingleBanner")
    }
}

/** Under a page of served text: a spinner until the answer comes, a word when it came without the text. */
@Composable
internal fun ServedTextLoading(answer: List<JSONObject>?, failed: Boolean, mode: Color) {
    // The callers in this code set an empty list together with failed, so after a failure the
    // spinner gives way to the failure line.
    if (answer == null) CircularProgressIndicator(Modifier.padding(16.dp))
    if (failed) Text(stringResource(R.string.menus_not_loaded), Modifier.padding(16.dp), color = mode)
}
