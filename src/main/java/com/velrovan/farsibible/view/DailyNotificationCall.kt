package com.velrovan.farsibible.view

import android.app.AlarmManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.navigation.SetUpNavigation

/** Whether exact alarms may be scheduled, rechecked on every resume; enable is -1 once they may not. */
val checkifAlarmEnable_T: MutableState<Boolean> = mutableStateOf(true)
val enable: MutableState<Int> = mutableStateOf(0)

/** What the verse image editor keeps between its pages and openings: the chosen background (an index of utils.verseBackground). MainActivity gets it from Koin. */
class EditImageViewModel : ViewModel() {
    val background = mutableStateOf(0)
}

/** The app's content once the notification question is settled: the navigation graph. */
@Composable
fun DailyNotificationCall(mainActivity: MainActivity, navController: NavHostController, vm: EditImageViewModel) {
    SetUpNavigation(navController, mainActivity)
}

/** The exact-alarm permission question, with its two answers. */
@Composable
fun alarmPermission(onDismiss: () -> Unit, onOpenSettings: () -> Unit, color: Color, mainActivity: MainActivity, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.alarm_permission), color = color)
        Row {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.do_not_allow), color = color) }
            TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.allow), color = color) }
        }
    }
}

fun canExactAlarmsBeScheduled(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

fun checkForInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
