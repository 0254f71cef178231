/*
 * Hosts the app's single Compose screen tree and the activity-level plumbing around it. onCreate
 * builds the shared ExoPlayer, publishes the nav controller and activity through utils, and then
 * either shows DailyNotificationCall or asks for notification permission, using
 * notificationPermissionAnswered to leave the permission branch once the prompt or the custom
 * dialog has been answered. When the launch intent comes from a push notification, it reports that
 * notification to the content server through PushNotify and shows NotficationAlert. The lifecycle
 * callbacks keep shared state in step: onResume refreshes the exact-alarm flags and closes the
 * permission dialog, onPause stops text-to-speech, and onActivityResult routes file-picker and
 * login results back to callbacks stored in utils.
 */
package com.velrovan.farsibible

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.ComponentActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.model.updateDeviceToken
import com.velrovan.farsibible.ui.theme.BibleZTheme
import com.velrovan.farsibible.view.EditImageViewModel
import com.velrovan.farsibible.view.alarmPermission
import com.velrovan.farsibible.view.canExactAlarmsBeScheduled
import com.velrovan.farsibible.view.checkForInternet
import com.velrovan.farsibible.view.checkifAlarmEnable_T
import com.velrovan.farsibible.view.DailyNotificationCall
import com.velrovan.farsibible.view.enable
import com.velrovan.farsibible.view.pause
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.texttospeech.texttospeechMainViewmodel
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.songListDetails_viewmodel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : ComponentActivity() {

    // The user playlist that the music player opens, and whether songs are being picked for it.
    val playlistId: MutableState<Int> = mutableStateOf(0)
    val playlistName: MutableState<String> = mutableStateOf("")
    var isIn_selectSong = false

    // The books of the Bible, in order, for the reader's previous/next book labels.
    val biblebooks: List<Book> by lazy { ViewModelProvider(this)[BibleViewModel::class.java].readAllbylist() }
    /**
     * Alias for biblebooks; both names return the same lazily loaded list.
     */
    val readName: List<Book> get() = biblebooks

    /**
     * Registered as a property initializer so it exists before the activity is STARTED. The result
     * is ignored: granted or denied, notificationPermissionAnswered turns true and the check at
     * the top of setContent takes the first branch on the next recomposition.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            notificationPermissionAnswered.value = true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Koin's delegate is lazy, so the view model is created when the composition first passes
        // it to DailyNotificationCall.
        val editImageViewModelNew: EditImageViewModel by viewModel()

        // Published before setContent, so composables and helpers that reach the activity through
        // utils find it already set.
        utils.setActivity(this@MainActivity)
        setContent {
            BibleZTheme {
                // Runs first inside the theme, so the shared player and view exist before any
                // screen that plays audio is composed.
                exoplayer(this)
                val coroutineScope: CoroutineScope = rememberCoroutineScope()
                setScope(coroutineScope)
                // This runs in the composable body, so the policy is set again on every
                // recomposition of this scope.
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder().permitAll().build()
                )
                val reuestAlarmPermission = remember {
                    mutableStateOf(false)
                }
                val navController: NavHostController = rememberNavController()
                // The same controller is stored twice in utils; the push-notification alert below
                // reads it back through utils.getNavControllerrs.
                utils.setNavControllerrs(navController)
                utils.setAlarmTriggerNavigarion(navController)

                // A value of 1 for designSixOldTestamentIsEnable skips the permission flow
                // entirely, just as an answered prompt does.
                if (notificationPermissionAnswered.value || utils.designSixOldTestamentIsEnable == 1) {
                    DailyNotificationCall(this, navController, editImageViewModelNew)
                } else {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU);
                    // older versions go straight to the screen in the outer else.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            DailyNotificationCall(
                                this@MainActivity,
                                navController,
                                editImageViewModelNew
                            )
                        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            if (ContextCompat.checkSelfPermission(
                                    this, Manifest.permission.POST_NOTIFICATIONS
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {

                                DailyNotificationCall(
                                    this@MainActivity,
                                    navController,
                                    editImageViewModelNew
                                )
                            } else {
                                DailyNotificationCall(
                                    this@MainActivity,
                                    navController,
                                    editImageViewModelNew
                                )
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Once the launcher result sets notificationPermissionAnswered, the
                                // check at the top is true and this branch is no longer reached.
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }

                        }
                    } else {
                        DailyNotificationCall(this, navController, editImageViewModelNew)
                    }
                }



                // The theme's stored colour string is used for the dialog text, falling back to
                // "#000000" when nothing is stored; parseColor throws on a malformed value.
                if (reuestAlarmPermission.value) {
                    AlertDialog(onDismissRequest = { }, confirmButton = {

                        val fontColor = android.graphics.Color.parseColor(
                            if (utils.sharedHelper.getString(
                                    this@MainActivity, utils.theme
                                ).isNullOrEmpty()
                            ) {
                                "#000000"
                            } else {
                                utils.sharedHelper.getString(this@MainActivity, utils.theme)
                            }
                        )
                        alarmPermission({ reuestAlarmPermission.value = false }, {
                            // Opens the system page where the user can grant this package
                            // permission to schedule exact alarms.
                            startActivity(
                                Intent(
                                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                    Uri.parse("package:$packageName")
                                )
                            )
                            reuestAlarmPermission.value = false
                        }, Color(fontColor), this@MainActivity, Modifier)
                    })
                }

                val extras: Bundle? = this@MainActivity.intent.extras

                // A stored value of 0L means no alarm time has been saved yet, so a fixed non-zero
                // default is written; later reads then never see 0.
                if (utils.sharedHelper.getLong(
                        this@MainActivity,
                        utils.aleramTime
                    ) == 0L
                ) {
                    utils.sharedHelper.putLong(
                        this@MainActivity,
                        utils.aleramTime,
                        1671849002059
                    )
                }

                if (extras != null) {
                    // extras.get returns Any?, so this matches only when the extra is the String
                    // "1"; an Int 1 would not match.
                    if (extras.get("notification_content") != null && extras.get("notification_content") == "1") {

                        if (extras.getString("PUSH_CONDITION") != null) {

                            // The elvis binds tighter than ==, so this reads (PUSH_CONDITION or
                            // "") == "true", and it also requires a live connection.
                            if (extras.getString("PUSH_CONDITION")
                                    ?: "" == "true" && checkForInternet(
                                    this@MainActivity
                                )
                            ) {
                                // A PUSH_VALUE of "0" suppresses both the server report and the
                                // alert.
                                if (extras.getString("PUSH_VALUE") != "0") {

                                    // Remembered inside this branch, so the dialog's open state
                                    // lives only while the launch intent keeps reaching this
                                    // point.
                                    val openDialog = remember { mutableStateOf(false) }


                                    // All eight string extras must be present; the !! unwraps
                                    // below depend on this check, while "image" is optional and
                                    // defaults to "".
                                    if (extras.getString("PUSH_VALUE") != null && extras.getString(
                                            "notificationType"
                                        ) != null && extras.getString("booknumber") != null && extras.getString(
                                            "chapternumber"
                                        ) != null && extras.getString("versenumber") != null && extras.getString(
                                            "title"
                                        ) != null && extras.getString("body") != null && extras.getString(
                                            "deeplink_url"
                                        ) != null
                                    ) {

                                        PushNotify(
                                            extras.getString("PUSH_VALUE")!!,
                                            extras.getString("notificationType")!!,
                                            extras.getString("booknumber")!!,
                                            extras.getString("chapternumber")!!,
                                            extras.getString("versenumber")!!,
                                            extras.getString("title")!!,
                                            extras.getString("body")!!,
                                            extras.getString("deeplink_url")!!,
                                        )
                                        // Example: type "1" opens the dialog at once; type "2"
                                        // with booknumber "43", chapternumber "3", versenumber
                                        // "16" opens it, but type "2" with an empty versenumber
                                        // leaves it closed.
                                        if (extras.getString("notificationType")
                                                ?: "" != ""
                                        ) {
                                            if (extras.getString("notificationType") != "2") {
                                                openDialog.value = true
                                            } else if (extras.getString(
                                                    "booknumber"
                                                ) != "" && extras.getString("chapternumber") != "" && extras.getString(
                                                    "versenumber"
                                                ) != ""
                                            ) {
                                                openDialog.value = true
                                            }

                                        }
                                        val navigatoion = utils.getNavControllerrs()

                                            NotficationAlert(
                                                navigatoion,
                                                this@MainActivity,
                                                extras.getString("booknumber")!!,
                                                extras.getString("chapternumber")!!,
                                                extras.getString("versenumber")!!,
                                                extras.getString("title")!!,
                                                extras.getString("body")!!,
                                                extras.getString("deeplink_url")!!,
                                                openDialog,
                                                extras.getString("notificationType")!!,
                                                extras.getString("image") ?: ""
                                            )
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // Set elsewhere to show the custom notification dialog; onResume clears it, so the
            // dialog closes when the user returns from the settings page.
            if (permisstionask.value) {
                permissionAsk(this@MainActivity)
            }
        }



    }

    /**
     * Reports the tapped notification to the content server: app id from preferences, this package
     * name, the device id and the notification's uniqID.
     */
    fun PushNotify(
        uniqID: String,
        NOTIFICATIONTYPE: String,
        BOOKNUMBER: String,
        CHAPTERNUMBER: String,
        VERSENUMBER: String,
        NOTIFICATIONTITTLE: String,
        NOTIFICATIONDEC: String,
        NOTIFICATIONDEEPLINK: String
    ) {

        // Without a stored push app id there is nothing to identify the app to the server, so no
        // request is made.
        if (utils.sharedHelper.getString(
                this,
                utils.PUSH_APP_ID
            ).isNullOrEmpty()
        ) {
            return
        }

        // The stored id must be numeric, because toInt throws NumberFormatException otherwise.
        val pushOpenCall: Call<updateDeviceToken> = Api.contentServer().fetchPushNotify(
            utils.sharedHelper.getString(
                this, utils.PUSH_APP_ID
            )!!.toInt(), "com.velrovan.farsibible", utils.GetDevice_UDID(this), uniqID
        )!!
        // enqueue runs the call off the main thread; neither a success, an error response nor a
        // failure changes any state here.
        pushOpenCall.enqueue(object : Callback<updateDeviceToken> {
            override fun onResponse(
                call: Call<updateDeviceToken>, response: Response<updateDeviceToken>
            ) {
                if (response.isSuccessful) {

                } else {

                }

            }

            override fun onFailure(call: Call<updateDeviceToken>, t: Throwable) {

                return
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login results return under RC_SIGN_IN; the account task is read from the intent here.
        if (requestCode == utils.RC_SIGN_IN) {
            val result = GoogleSignIn.getSignedInAccountFromIntent(data)
        } else {
            // File-chooser results: the stored callback must be answered exactly once and then
            // cleared, or the next chooser request would find a stale callback.
            if (requestCode == utils.KEY_UPLOAD_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (data == null) {
                        // When the picker returns no data, the callback gets null, which reports
                        // the pick as cancelled.
                        if (utils.mFilePathCallback == null) return
                        // Call the mFilePathCallback obtained from utils as null
                        utils.mFilePathCallback?.onReceiveValue(null)
                        utils.mFilePathCallback = null
                        return
                    }
                    if (utils.mFilePathCallback == null) return
                    val url = data.dataString
                    val cData = data.clipData
                    var uris: Array<Uri?>? = null
                    // A single pick comes back as dataString; a multi-pick's clipData replaces
                    // that array with one Uri per item, e.g. three chosen images give an array of
                    // three.
                    if (url != null) {
                        uris = arrayOf(Uri.parse(url))
                    }
                    if (cData != null) {
                        uris = arrayOfNulls(cData.itemCount)
                        val count = cData.itemCount
                        for (i in 0 until count) {
                            val item = cData.getItemAt(i)
                            uris[i] = item.uri
                        }
                    }

                    // Call the mFilePathCallback obtained from utils
                    utils.mFilePathCallback?.onReceiveValue(uris)
                    utils.mFilePathCallback = null
                }
            } else {
                // Any other request code goes to utils.callbackManager; a failing handler shows a
                // toast instead of crashing the activity.
                try {
                    utils.callbackManager?.onActivityResult(
                        requestCode, resultCode, data
                    )
                } catch (e: Exception) {
                    utils.ToastMessage(
                        this, "Some went Wrong.. Please try again."
                    )
                    e.printStackTrace()
                } catch (e: ExceptionInInitializerError) {
                    e.printStackTrace()
                    return
                }
            }
        }
    }

    /**
     * Closing the permission dialog here means returning from the settings page dismisses it.
     */
    override fun onResume() {
        super.onResume()
        permisstionask.value = false
        // Re-read on each resume because the user may have granted or revoked exact alarms in
        // system settings while away.
        checkifAlarmEnable_T.value =
            canExactAlarmsBeScheduled(this)
        // Example: exact alarms revoked while enable is 1 gives enable -1; when enable is already
        // 0 it stays 0.
        if (!checkifAlarmEnable_T.value && enable.value != 0) {
            enable.value = -1
        }
    }

    override fun onPause() {
        super.onPause()
        // Gets the activity-scoped instance, the same one the reader screens use, so this stops
        // the engine that is actually speaking.
        val viewMod =
            ViewModelProvider(this).get(texttospeechMainViewmodel::class.java)

        try {
            if (viewMod.textToSpeech != null) {
                // pause: the reader is reading aloud, also while the next verse's engine starts
                if (viewMod.textToSpeech?.isSpeaking == true || pause.value) {
                    // Stopping on pause keeps speech from continuing while the app is in the
                    // background; clearing pause keeps the reader from treating speech as still
                    // active.
                    viewMod.textToSpeech!!.stop()
                    pause.value = false
                }
            }
        } catch (e: ExceptionInInitializerError) {
            return
        } catch (e: Exception) {
            return
        }
    }

    override fun onBackPressed() {
        // Normal back navigation runs first; from the splash screen the whole task is then
        // finished instead of returning to an earlier activity.
        super.onBackPressed()
        if (utils.screenBackCondition == "SplashScreen") {
            finishAffinity()
            finish()
        }
    }

    /**
     * Custom notification-permission dialog shown while permisstionask is true; it never launches
     * the system prompt itself.
     */
    @Composable
    fun permissionAsk(activity: MainActivity) {
        val roundedCornerShape = RoundedCornerShape(10.dp)
        AlertDialog(onDismissRequest = {}, confirmButton = {

            TextButton(onClick = {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // A denied user is sent to this app's details page in system settings, since
                    // this dialog launches no runtime prompt.
                    if (ContextCompat.checkSelfPermission(
                            this@MainActivity, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The flag lets the settings activity start as a new task from this click
                        // handler.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        i.data = uri
                        activity.startActivity(i)
                    } else {
                        // Clearing the flag sends the next composition of onCreate's content back
                        // through the permission checks.
                        notificationPermissionAnswered.value = false
                    }
                } else {
                    // Same handling as the branch above: a denied permission opens this app's
                    // details page, otherwise notificationPermissionAnswered goes back to false.
                    if (ContextCompat.checkSelfPermission(
                            this@MainActivity, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        i.data = uri
                        activity.startActivity(i)
                    } else {
                        notificationPermissionAnswered.value = false
                    }
                }

            }) {
                Text(
                    activity.resources.getString(R.string.allow), color = Color.Black
                )
            }
        }, dismissButton = {

            TextButton(onClick = {
                permisstionask.value = false
                notificationPermissionAnswered.value = true
            }) {
                Text(
                    activity.resources.getString(R.string.do_not_allow), color = Color.Black
                )
            }
        }, text = { Text(activity.resources.getString(R.string.notification_permisstion)) }, shape = roundedCornerShape
        )
    }

    @Composable
    fun exoplayer(mainActivity: MainActivity) {

        val viewmodel =
            ViewModelProvider(mainActivity).get(songListDetails_viewmodel::class.java)

        // Cross-protocol redirects let HTTP and HTTPS stream URLs redirect to each other, which
        // the default HTTP factory would refuse.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        // DefaultDataSource wraps the HTTP factory, so besides network URLs it can also read local
        // file, asset and content URIs.
        val playerDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(
            mainActivity, dataSourceFactory
        )
        if (utils.exoPlayer == null) {
            utils.exoPlayer = ExoPlayer.Builder(mainActivity).setMediaSourceFactory(
                DefaultMediaSourceFactory(playerDataSourceFactory)
            ).build()

            // The view is created only together with a new player and is bound to it at once, so
            // the pair always refers to the same instance.
            utils.playerView = StyledPlayerView(mainActivity)
            if (utils.playerView != null) {
                utils.playerView!!.player = utils.exoPlayer
            }
        }
        if (utils.playerView != null) {
            // The built-in controls are hidden and only the buffering spinner is shown, while
            // playing.
            utils.playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            utils.playerView!!.useController = false
        }

        // Keyed on Unit, so prepare runs once when this enters composition. On dispose the shared
        // player is released and nulled, so the next composition finds utils.exoPlayer null and
        // builds a new player instead of reusing the released one.
        DisposableEffect(Unit) {
            utils.exoPlayer?.prepare()
            onDispose {
                utils.exoPlayer?.release()
                utils.exoPlayer = null
            }

        }
    }
}

