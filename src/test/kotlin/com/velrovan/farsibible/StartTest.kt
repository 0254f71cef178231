package com.velrovan.farsibible

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velrovan.farsibible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Resets the app-wide state a previous test left, and answers the notification question beforehand if asked. */
fun freshStart(grantNotifications: Boolean = false) = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            notificationPermissionAnswered.value = false
            permisstionask.value = false
            newProcessViewModels()
            val app = ApplicationProvider.getApplicationContext<Application>()
            if (grantNotifications) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            base.evaluate()
        }
    }
}

/** As in a new process, view models get this test's application: the shared factory keeps the one it was first made with. */
fun newProcessViewModels() = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").run { isAccessible = true; set(null, null) }

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart()).around(compose)

    @Test
    fun asksForNotificationsThenShowsSplashThenOnboardingAndBackFinishes() {
        compose.mainClock.autoAdvance = false
        val activity = compose.activity
        // API 35, permission not granted: the app asks and shows nothing until the answer comes
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        compose.onNodeWithText(activity.getString(R.string.app_name)).assertDoesNotExist()

        // denied: the app goes on all the same
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        compose.waitForIdle()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText(activity.getString(R.string.app_name)).assertExists()
        assertEquals("SplashScreen", utils.screenBackCondition)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchLeadsFromSplashToOnboarding() {
        val activity = compose.activity
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.mainClock.advanceTimeBy(3000)
        compose.onNodeWithText(activity.resources.getStringArray(R.array.onboarding_titles)[0]).assertExists()
        compose.onNodeWithText(activity.getString(R.string.app_name)).assertDoesNotExist()
    }
}

@RunWith(RobolectricTestRunner::class)
class GrantedStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStart(grantNotifications = true)).around(compose)

    @Test
    fun grantedPermissionShowsTheSplashWithoutAsking() {
        compose.mainClock.autoAdvance = false
        assertNull(shadowOf(compose.activity).lastRequestedPermission)
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText(compose.activity.getString(R.string.app_name)).assertExists()
    }
}
