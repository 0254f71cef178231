/*
 * Handles the save-screenshot click, checking READ_MEDIA_IMAGES on API 33 and later and
 * WRITE_EXTERNAL_STORAGE on older releases. Depending on the permission state, it does one of
 * three things: raises alertState so a rationale can be shown, asks the system for the permission
 * with request code 100, or hides the buttons and launches a capture-and-save coroutine alongside
 * a coroutine that restores the buttons. The media paths also require an internet connection and
 * show a no-internet toast without one. The storage paths do not check connectivity. Each granted
 * branch calls its own capture/restore helper pair.
 */
package com.velrovan.farsibible.view.TextQuotes

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.checkForInternet
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * alertState, buttonHider, hider and toast are Compose states owned by the caller. This class
 * writes only the first three and passes toast on to the capture helpers, so the caller sees each
 * change on its next recomposition.
 */
internal class SaveScreenshotAction(
    private val mainActivity: MainActivity,
    private val alertState: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val toast: MutableState<Boolean>
) : () -> Unit {
    /**
     * Click handler that picks the storage permission by API level and either explains it,
     * requests it, or captures and saves the screen it is given.
     */
    override fun invoke() {
        // Storage Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // PERMISSION_DENIED covers both a first request and an earlier refusal, and
            // shouldShowRequestPermissionRationale below tells the two apart.
            if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_DENIED
            ) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    // Rather than requesting again, this raises the caller's alert flag so the UI
                    // can explain why the permission is needed.
                    alertState.value = true
                } else {

                    if (ActivityCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // On this path, capture only runs with a network connection. Without one,
                        // a localized no-internet toast is shown and nothing is captured.
                        if (checkForInternet(mainActivity)) {
                            // The buttons are hidden and the hider flag is set before launching,
                            // so both values are already in place when the capture coroutine
                            // starts.
                            buttonHider.value = false
                            hider.value = true
                            coroutineScope.launch {
                                captureAndSaveMedia(screenshotState, mainActivity, toast)
                            }
                            // Restoring runs in a separate coroutine, so it does not wait for the
                            // capture to finish. Any ordering between the two comes from the
                            // helpers themselves.
                            coroutineScope.launch {
                                restoreButtonsMedia(buttonHider, hider)
                            }


                        } else {
                            val message: String = mainActivity.resources.getString(
                                R.string.no_internet_desc
                            )
                            utils.ToastMessage(mainActivity, message)

                        }


                    } else {
                        // The result arrives in the activity's permission-result callback under
                        // request code 100, which every request in this class shares.
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES
                            ),
                            100
                        )

                    }

                }


            } else {
                // Reached when the permission is already granted; these are the "Granted" variants
                // of capture and restore.
                if (ActivityCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // This uses the same connectivity gate as the first-request path but calls the
                    // Granted helpers.
                    if (checkForInternet(mainActivity)) {
                        buttonHider.value = false
                        hider.value = true
                        coroutineScope.launch {
                            captureAndSaveMediaGranted(screenshotState, mainActivity, toast)
                        }
                        coroutineScope.launch {
                            restoreButtonsMediaGranted(buttonHider, hider)
                        }


                    } else {
                        val message: String = mainActivity.resources.getString(
                            R.string.no_internet_desc
                        )
                        utils.ToastMessage(mainActivity, message)

                    }


                } else {
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        ),
                        100
                    )

                }

            }
        } else {
            // Before API 33 the write-storage permission is checked instead, and none of the
            // branches below check connectivity.
            if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    alertState.value = true
                } else {

                    if (ActivityCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // This follows the same hide-then-launch sequence as the media path, using
                        // the storage helpers.
                        buttonHider.value = false
                        hider.value = true
                        coroutineScope.launch {
                            captureAndSaveStorage(screenshotState, mainActivity, toast)
                        }
                        coroutineScope.launch {
                            restoreButtonsStorage(buttonHider, hider)
                        }


                    } else {
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            100
                        )

                    }

                }


            } else {
                if (ActivityCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    buttonHider.value = false
                    hider.value = true
                    coroutineScope.launch {
                        captureAndSaveStorageGranted(screenshotState, mainActivity, toast)
                    }
                    coroutineScope.launch {
                        restoreButtonsStorageGranted(buttonHider, hider)
                    }
                    // Only this already-granted storage path shows the loading toast, right after
                    // launching and without waiting for the save to finish.
                    val message: String = mainActivity.resources.getString(
                        R.string.label_loading
                    )
                    utils.ToastMessage(mainActivity, message)


                } else {
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        100
                    )

                }

            }

        }
    }
}
