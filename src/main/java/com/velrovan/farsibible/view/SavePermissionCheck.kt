package com.velrovan.farsibible.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used as a plain () -> Unit click handler. It saves a screenshot of the captured area when the
 * media or storage permission is granted. Otherwise it shows a rationale through alert or requests
 * the permission with request code 100.
 */
internal class SavePermissionCheck(
    private val mainActivity: MainActivity,
    private val alert: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val buttonHider: MutableState<Boolean>,
    private val appBarScreenshotController: ScreenshotController,
    private val toast: MutableState<Boolean>,
    private val bitmap: MutableState<Bitmap?>
) : () -> Unit {

    override fun invoke() {

        // API 33 and above checks READ_MEDIA_IMAGES, and lower levels check
        // WRITE_EXTERNAL_STORAGE.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // When denied and a rationale is due, alert is set so the UI can explain why;
            // otherwise the permission is requested.
            if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // When permission is not granted by user, show them message why this permission is needed.

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {

                    // Show an expanation to the user as to why this permission is needed.
                    alert.value = true
                } else {
                    // Check if the permission has been granted (approved) by the user.
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // This coroutine undoes the hiding about one second later. It is launched
                        // first but suspends in delay, so the assignment below takes effect before
                        // it.
                        coroutineScope.launch {
                            hideButtonAfterSecond(buttonHider)
                        }
                        // While buttonHider is true the buttons are hidden so they stay out of the
                        // captured image.
                        buttonHider.value = true

                        // The capture runs alongside the restore coroutine and has to happen while
                        // buttonHider is still true.
                        coroutineScope.launch {

                            captureAndSaveBitmap(
                                appBarScreenshotController,
                                mainActivity,
                                toast,
                                bitmap
                            )
                        }
                    } else {
                        // Request the permission. The result will be received in onRequestPermissionResult().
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
                // Check if the permission has been granted (approved) by the user.
                if (ContextCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    coroutineScope.launch {
                        hideButtonAfterSecond(buttonHider)
                    }
                    buttonHider.value = true
                    coroutineScope.launch {
                        captureAndSaveBitmap(
                            appBarScreenshotController,
                            mainActivity,
                            toast,
                            bitmap
                        )
                    }
                    // The saving toast appears only on the already-granted paths.
                    val string = mainActivity.resources.getString(R.string.saving)
                    utils.ToastMessage(mainActivity, string)
                } else {
                    // Request the permission. The result will be received in onRequestPermissionResult().
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                        100
                    )
                }
            }
        } else {
            // Check if the permission is not granted by user.
            if (ContextCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == -1
            ) {
                // When permission is not granted by user, show them message why this permission is needed.

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    alert.value = true
                } else {
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        coroutineScope.launch {
                            hideButtonAfterSecond(buttonHider)
                        }
                        buttonHider.value = true
                        coroutineScope.launch {
                            captureAndSaveBitmap(
                                appBarScreenshotController,
                                mainActivity,
                                toast,
                                bitmap
                            )
                        }
                    } else {
                        // Request the permission. The result will be received in onRequestPermissionResult().
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            100
                        )
                    }
                }
            } else {
                // Check if the permission has been granted (approved) by the user.
                if (ContextCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // These are the same steps as captureAndSaveBitmap written out inline. The
                    // buttons are restored after 1000 ms and the capture runs after 800 ms.
                    coroutineScope.launch {
                        delay(1000)
                        buttonHider.value = false
                    }
                    buttonHider.value = true
                    coroutineScope.launch {
                        // 800 ms is under the 1000 ms restore delay, so the capture falls in the
                        // roughly 200 ms window while the buttons are still hidden.
                        delay(800)
                        // captureToBitmap returns a Result, and getOrNull stores null in bitmap
                        // when the capture fails; then nothing is saved.
                        bitmap.value = appBarScreenshotController.captureToBitmap().getOrNull()
                        bitmap.value?.let { saveMediaToStorage(it, mainActivity, toast) }
                    }
                    val string = mainActivity.resources.getString(R.string.saving)
                    utils.ToastMessage(mainActivity, string)
                } else {
                    // Request the permission. The result will be received in onRequestPermissionResult().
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
