// STAND-IN for the ad network (Facebook Audience Network), which is not rebuilt here. It draws a
// plain placeholder box labelled as an ad where the app's own code decides to show a banner, and
// a plain dialog labelled as an ad for an interstitial. It loads and shows no real ads.
package com.velrovan.farsibible.Utils

import android.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.MainActivity

object FacebookAds {
    @Composable
    fun FacebookBanner(activity: MainActivity, collapsible: Boolean, size: String, placementId: String, status: String) {
        Box(Modifier.fillMaxWidth().height(if (size == "MEDIUM_RECTANGLE") 250.dp else 50.dp).background(Color.LightGray),
            contentAlignment = Alignment.Center) { Text("Ad ($size) $placementId", color = Color.Black) }
    }

    fun FacebookInterstitial(activity: MainActivity, placementId: String) {
        AlertDialog.Builder(activity).setTitle("Ad").setMessage("Interstitial ad $placementId")
            .setPositiveButton("Close", null).show()
    }
}
