package com.velrovan.farsibible

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.view.openInReader
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.CoroutineScope

/** True once the notification permission was answered: DailyNotificationCall is then composed directly. */
val notificationPermissionAnswered: MutableState<Boolean> = mutableStateOf(false)

/** The alarm that rang last: the trigger screen shows it. */
var alarmDataEntityValue: alarmclockentity? = null

/** Shows permissionAsk(). */
val permisstionask: MutableState<Boolean> = mutableStateOf(false)

/** The composition's coroutine scope, kept for code outside composition. */
var appScope: CoroutineScope? = null
    private set

fun setScope(scope: CoroutineScope) {
    appScope = scope
}

/** Text size in sp that ignores the user's font scale. */
@Composable
fun getNonScaledSp(value: Int): TextUnit = (value / LocalDensity.current.fontScale).sp

@Composable
@JvmName("getNonScaledSpOf")
fun Int.getNonScaledSp(): TextUnit = getNonScaledSp(this)

val Int.nonScaledSp: TextUnit
    @Composable @JvmName("nonScaledSpOf") get() = getNonScaledSp(this)

/**
 * The dialog of an opened push notification: its title, body and image. A verse push (type "2") opens
 * the reader at that verse; any other type opens its deep link.
 */
@Composable
fun NotficationAlert(
    navController: NavHostController,
    mainActivity: MainActivity,
    booknumber: String,
    chapternumber: String,
    versenumber: String,
    title: String,
    body: String,
    deeplinkUrl: String,
    openDialog: MutableState<Boolean>,
    notificationType: String,
    image: String
) {
    if (!openDialog.value) return
    // the title heads the text slot: an image there, below a separate title, would be laid over it
    AlertDialog(onDismissRequest = { openDialog.value = false }, text = {
        Column {
            Text(title, style = MaterialTheme.typography.subtitle1)
            if (image.isNotEmpty()) {
                AsyncImage(model = image, contentDescription = null, modifier = Modifier.fillMaxWidth().height(160.dp))
            }
            Text(body)
        }
    }, confirmButton = {
        TextButton(onClick = {
            openDialog.value = false
            if (notificationType == "2") {
                // the reader opens at the pushed book and chapter, scrolled to the given verse
                openInReader(navController, title, booknumber.toInt(), chapternumber.toInt(), versenumber.toInt())
            } else if (deeplinkUrl.isNotEmpty()) {
                mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl)))
            }
        }) { Text(stringResource(R.string.open), color = Color.Black) }
    }, dismissButton = {
        Button(onClick = { openDialog.value = false }, content = MainActivityParts.NotificationAlert.dismissLabel)
    })
}
