package com.velrovan.farsibible.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.subscription
import com.velrovan.farsibible.view.utils

/**
 * Content of the subscription route; unlike the other destinations it holds no NavHostController
 * and passes none on.
 */
internal class SubscriptionDestination(
    private val mainActivity: MainActivity,

    ) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1661353106,
                i,
                -1,
                "com.velrovan.farsibible.navigation.SetUpNavigation.<anonymous>.<anonymous>.<anonymous> (SetUpNavgition.kt:199)"
            )
        }
        // Route and back condition are set before subscription composes; no route arguments are
        // read here.
        utils.setReadingplanScreenHandler(Screen.subscription.route)
        utils.setScreenBackCondition("subscription")
        subscription(
            mainActivity,
            composer,
            8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
