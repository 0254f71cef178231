package com.velrovan.farsibible.view.verseeditor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.savePicture

/** While true the verse editor's snackbar says the image is saved; ToggleSnacViewer flips it. */
var snacViewer by mutableStateOf(false)

/** Saves the bitmap into Pictures, then flips flag: the editor's open preview closes, the quotes' saved toast shows. */
fun savePictureAndToggle(bitmap: Bitmap, activity: MainActivity, flag: MutableState<Boolean>) {
    if (savePicture(bitmap, activity)) flag.value = !flag.value
}
