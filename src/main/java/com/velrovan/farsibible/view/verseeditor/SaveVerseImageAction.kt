/*
 * Drives the verse editor's save-image button. It picks the storage permission that matches the
 * Android version: READ_MEDIA_IMAGES from Android 13, WRITE_EXTERNAL_STORAGE before. It then
 * either raises alertr for a rationale dialog, asks the system for the permission, or captures the
 * screen. A capture sets hide to false and hider to true, starts the capture coroutine, and starts
 * a second coroutine that sets both flags back after 3000 ms. The capture waits only 500 ms before
 * taking the screenshot, so the shot is taken while the flags still hold their capture values.
 */
package com.velrovan.farsibible.view.verseeditor

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.view.ScreenshotState
import com.velrovan.farsibible.view.intersitialForVerseEditorSaveImage
import com.velrovan.farsibible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click callback is expected.
 * hide, hider and alertr are only written here, never read, so the caller's UI decides what they
 * show.
 */
class SaveVerseImageAction(
    private val hide: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val adsLoader: MutableState<Boolean>,
    private val alertpopup: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
            requestImagePermission()
    }

    private fun requestImagePermission() {
        // TIRAMISU is API 33; from there on READ_MEDIA_IMAGES replaces WRITE_EXTERNAL_STORAGE, so
        // both halves below repeat the same decision with a different permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // True when the user has refused before without choosing not to be asked again;
                // the UI is then told through alertr to explain, instead of the system dialog
                // being shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    alertr.value = true
                } else {
                    // This granted check only passes if the permission changed since the check
                    // above; otherwise the request below runs.
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        hide.value = false
                        hider.value = true
                        coroutineScope.launch {
                            captureAndSaveImage(screenshotState, mainActivity, adsLoader, alertpopup)
                        }
                        // Runs beside the capture coroutine, not after it: the flags come back at
                        // 3000 ms whether or not the capture has finished.
                        coroutineScope.launch {
                            delay(3000)
                            hide.value = true
                            hider.value = false
                        }
                    } else {
                        checkPermission()
                    }
                }
            } else {
                //  Here ready for using by calling the required function
                if (ContextCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Like the other granted paths it hides the buttons and shows the watermark
                    // while capturing; it also shows the loading toast.
                    hide.value = false
                    hider.value = true
                    coroutineScope.launch {
                        captureAndSaveImage(screenshotState, mainActivity, adsLoader, alertpopup)
                    }
                    coroutineScope.launch {
                        delay(3000)
                        hide.value = true
                        hider.value = false
                    }
                    // Only the paths that found the permission granted at the first check show
                    // this loading toast.
                    utils.ToastMessage(
                        mainActivity,
                        mainActivity.resources.getString(R.string.label_loading),
                    )
                } else {
                    checkPermission()
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // Same rationale rule as the Android 13 branch, here for WRITE_EXTERNAL_STORAGE.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    alertr.value = true
                } else {
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        hide.value = false
                        hider.value = true
                        coroutineScope.launch {
                            captureAndSaveImage(screenshotState, mainActivity, adsLoader, alertpopup)
                        }
                        coroutineScope.launch {
                            delay(3000)
                            hide.value = true
                            hider.value = false
                        }
                    } else {
                        checkPermission()
                    }
                }
            } else {
                //  Here ready for using by calling the required function
                if (ContextCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    hide.value = false
                    hider.value = true
                    // Same steps as captureAndSaveImage, written inline: wait 500 ms, capture,
                    // save, set snacViewer, then show the interstitial.
                    coroutineScope.launch {
                        delay(500)
                        screenshotState.capture()
                        // With no bitmap the save is skipped, yet snacViewer and the interstitial
                        // call still follow.
                        utils.screenShortbitmap?.let { savePictureAndToggle(it, mainActivity, alertpopup) }
                        snacViewer = true
                        mainActivity.intersitialForVerseEditorSaveImage(adsLoader, alertpopup)
                    }
                    coroutineScope.launch {
                        delay(3000)
                        hide.value = true
                        hider.value = false
                    }
                    utils.ToastMessage(
                        mainActivity,
                        mainActivity.resources.getString(R.string.label_loading),
                    )
                } else {
                    checkPermission()
                }
            }
        }
    }


    /**
     * Request code 100 is used for both permissions, and the result reaches mainActivity's
     * permission callback, not this class.
     */
    private fun checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                mainActivity,
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                100,
            )
        } else {
            ActivityCompat.requestPermissions(
                mainActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100,
            )
        }
    }
}
