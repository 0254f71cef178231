// STAND-IN for the app store's billing service behind the subscription purchase, which is not rebuilt
// here. It sells nothing: every purchase answers unpaid. Only a test's own call to answerPaid makes it
// answer paid.
package com.velrovan.farsibible.Utils

import android.app.Activity

object BillingStore {
    @Volatile private var paid = false

    /** For tests only: what the store answers from now on. */
    fun answerPaid(value: Boolean) { paid = value }

    /** Asks the store to buy [productId]; [onResult] gets whether it was paid. */
    fun purchase(activity: Activity, productId: String, onResult: (Boolean) -> Unit) = activity.runOnUiThread { onResult(paid) }
}
