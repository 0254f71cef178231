package com.velrovan.farsibible.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Utils.FacebookAds
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import java.util.Calendar

/** Seconds between two epoch-millisecond times; compared with R.string.Intertial. */
fun getDuration(now: Long, then: Long): Long = (now - then) / 1000

/** Whether the ad with the id stored under idKey may show: online, ad type 2, no subscription, an id. */
fun adAllowed(context: Context, idKey: String): Boolean =
    checkForInternet(context) && sharedHelper.getString(context, utils.adsType) == "2" &&
            !sharedHelper.getBoolean(context, utils.subscriptionEnable) && !sharedHelper.getString(context, idKey).isNullOrEmpty()

/** Shows an interstitial when allowed; the loading flag is cleared either way. */
fun intersitial(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>) {
    if (adAllowed(mainActivity, utils.intersitialAdid))
        FacebookAds.FacebookInterstitial(mainActivity, sharedHelper.getString(mainActivity, utils.intersitialAdid)!!)
    loadinDialogAds.value = false
}

/** The interval rule of VerseJumpAction: the first interstitial at once, then one per R.string.Intertial seconds. */
fun intersitialAtInterval(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>) {
    val last = sharedHelper.getLong(mainActivity, utils.AD_KEY)
    val now = Calendar.getInstance().timeInMillis
    if (last == 0L || getDuration(now, last) >= mainActivity.getString(R.string.Intertial).toInt()) {
        intersitial(mainActivity, loadinDialogAds)
        sharedHelper.putLong(mainActivity, utils.AD_KEY, now)
    } else loadinDialogAds.value = false
}

/** The banner at the end of the reader's verse list. */
@Composable
fun bottomBannerAds(mainActivity: MainActivity, listState: LazyListState, itemCount: Int) {
    if (adAllowed(mainActivity, utils.bannerAdid))
        ads_Controller().banners(mainActivity, sharedHelper.getString(mainActivity, utils.bannerAdid)!!, "SingleBanner")
}

/** A banner for popups, in the medium-rectangle size. */
@Composable
fun BannerAdView(mainActivity: MainActivity, adPosition: String) = ads_Controller().BannerAdView_popup(mainActivity, adPosition)

/** A banner between verses, after every tenth verse, from the multiple-banner id. */
@Composable
fun readingScreenad(index: Int) {
    val mainActivity = LocalContext.current as MainActivity
    if (index > 0 && index % 10 == 0 && adAllowed(mainActivity, utils.mutipleBannerId))
        ads_Controller().banners(mainActivity, sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!, "BannerMutipleAds")
}

/** After the verse editor saved an image: an interstitial on the interval rule, and the preview closes. */
fun MainActivity.intersitialForVerseEditorSaveImage(adsLoader: MutableState<Boolean>, alertpopup: MutableState<Boolean>) {
    adsLoader.value = true
    intersitialAtInterval(this, adsLoader)
    alertpopup.value = false
}

@JvmName("intersitialForVerseEditorSaveImageFor")
fun intersitialForVerseEditorSaveImage(mainActivity: MainActivity, adsLoader: MutableState<Boolean>, alertpopup: MutableState<Boolean>) =
    mainActivity.intersitialForVerseEditorSaveImage(adsLoader, alertpopup)
