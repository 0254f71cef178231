/*
 * Shows one screen that either confirms the ad-free subscription or offers it. The shown branch
 * follows a state seeded from the stored flag. The purchase callback stores a paid result and also
 * updates that state, so the offer turns into the confirmation without leaving the screen. The
 * product id is the app's package name with the suffix ".noads".
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Utils.BillingStore

/** The subscription: the offer to take the ads away and the subscribe action, through the store. A paid purchase is stored as utils.subscriptionEnable. */
@Composable
fun subscription(mainActivity: MainActivity) {
    // Seeded only once, because remember keeps the value across recompositions; after that only
    // the purchase callback below changes it, not later writes to the preference.
    val subscribed = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable)) }
    val mode = if (darkmode.value) Color.White else Color.Black
    // The page background and the text colour in mode are opposites, so the text stays readable in
    // both dark and light mode.
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
        MenuTopBar(utils.getNavControllerrs(), stringResource(R.string.subscription))
        if (subscribed.value) Text(stringResource(R.string.subscribed), Modifier.padding(16.dp), color = mode, textAlign = TextAlign.Center)
        else {
            Text(stringResource(R.string.subscription_offer), Modifier.padding(16.dp), color = mode, textAlign = TextAlign.Center)
            Button(onClick = {
                BillingStore.purchase(mainActivity, mainActivity.packageName + ".noads") { paid ->
                    if (paid) utils.sharedHelper.putBoolean(mainActivity, utils.subscriptionEnable, true)
                    else utils.ToastMessage(mainActivity, mainActivity.getString(R.string.subscription_not_paid))
                    // This runs on both outcomes: an unpaid result sets false, which keeps the
                    // offer and button on screen so the user can try again.
                    subscribed.value = paid
                }
            }) { Text(stringResource(R.string.subscribe)) }
        }
    }
}
