package com.velrovan.farsibible.view

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.velrovan.farsibible.MainActivity
import java.io.File

/** Saves the bitmap as a PNG in Pictures (through MediaStore from Android 10, as a file before); false when it could not. */
fun savePicture(bitmap: Bitmap, context: Context): Boolean = runCatching {
    val name = "${System.currentTimeMillis()}.png"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } else {
        @Suppress("DEPRECATION")
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        File(pictures, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}.getOrDefault(false)

/** The daily verse card's save: the bitmap into Pictures, then toast raised so the screen says it is saved. */
fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity, toast: MutableState<Boolean>) {
    if (savePicture(bitmap, mainActivity)) toast.value = true
}

/** Hands the bitmap, a PNG in the cache shared through the app's FileProvider, to the send chooser, with the text when there is one. */
fun shareImage(mainActivity: MainActivity, bitmap: Bitmap, content: String) {
    val file = File(mainActivity.cacheDir, "images").apply { mkdirs() }.resolve("share.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val send = Intent(Intent.ACTION_SEND).setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mainActivity, mainActivity.packageName + ".fileprovider", file))
    if (content.isNotEmpty()) send.putExtra(Intent.EXTRA_TEXT, content)
    mainActivity.startActivity(Intent.createChooser(send, null))
}
