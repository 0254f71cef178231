/*
 * Plays one video with ExoPlayer and lets the user like it by double tap or report it to the
 * content server. VideoPage owns one player per video id, creating it when that id first composes
 * and releasing it when it leaves. Over the player view it lays a transparent tap layer and an
 * animated heart. ReportVideo keeps its own dialog flag and sends the report only from the confirm
 * button. videoplaydemo picks the video from videoList by its route index and shows only the top
 * bar when that index is missing, not a number or out of range.
 */
package com.velrovan.farsibible.view.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.wallpaper.enqueueOnMain
import com.velrovan.farsibible.view.wallpaper.mediaPage
import com.velrovan.farsibible.view.wallpaper.mediaTextColor
import com.velrovan.farsibible.viewModel.mediaFavourite_viewmodel
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.view.utils

/**
 * Same 100dp, 90%-white heart as in favvideoplaydemo. A null contentDescription keeps it out of
 * accessibility announcements.
 */
private val likedHeart: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = null,
        modifier = Modifier.size(100.dp),
        tint = Color.White.copy(alpha = 0.9f)
    )
}

/**
 * Emits nothing, so any slot given this renders empty.
 */
internal val noTitle: @Composable (() -> Unit) = {
}

/**
 * RowScope content, as a Button slot takes, for the report label. Size goes through
 * getNonScaledSp.
 */
internal val reportLabel: @Composable (RowScope.() -> Unit) = {
    Text(
        stringResource(R.string.label_report),
        fontSize = utils.default_fontSize.getNonScaledSp(),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * Cancel label styled exactly like reportLabel, so both actions match.
 */
internal val cancelLabel: @Composable (RowScope.() -> Unit) = {
    Text(
        stringResource(R.string.label_cancel),
        fontSize = utils.default_fontSize.getNonScaledSp(),
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * The video playing on ExoPlayer; a double tap likes it (a liked video is kept among the
 * favourites) and shows the heart for a moment.
 */
@Composable
internal fun VideoPage(mainActivity: MainActivity, video: favouriteVideo, heart: @Composable AnimatedVisibilityScope.() -> Unit) {
    // Taken from the activity's store, so likes go to the same view model instance the favourites
    // screen reads.
    val favourites = ViewModelProvider(mainActivity)[mediaFavourite_viewmodel::class.java]
    // Keyed on video_id: a different video builds a new player, while the same video keeps its
    // player across recompositions. playWhenReady starts playback as soon as the player is
    // prepared.
    val player = remember(video.video_id) {
        ExoPlayer.Builder(mainActivity).build().apply { setMediaItem(MediaItem.fromUri(video.video_url)); prepare(); playWhenReady = true }
    }
    // Keyed on the player, so the old player is released both when the video changes and when the
    // page leaves composition.
    DisposableEffect(player) { onDispose { player.release() } }
    // Reset for each new video, so a heart from the previous one does not carry over.
    val liked = remember(video.video_id) { mutableStateOf(false) }
    // Restarts when liked changes: after a double tap it waits 1000 ms and then clears the flag. A
    // second double tap during that wait sets the same value, so the timer does not restart.
    LaunchedEffect(liked.value) { if (liked.value) { delay(1000); liked.value = false } }
    Box(Modifier.fillMaxWidth().aspectRatio(16 / 9f), contentAlignment = Alignment.Center) {
        // The factory sets the player only when the view is created; update assigns the current
        // player so that a later video's new player reaches the same view.
        AndroidView({ StyledPlayerView(it).apply { this.player = player } }, Modifier.fillMaxSize(), update = { it.player = player })
        // above the player view, which takes the touches it gets
        Box(Modifier.fillMaxSize().semantics { contentDescription = video.video_title }.pointerInput(video.video_id) {
            // Each double tap calls likeVideo again, even for a video that is already liked.
            detectTapGestures(onDoubleTap = { favourites.likeVideo(video); liked.value = true })
        })
        // The heart scales in when liked turns true and fades out when the effect clears it.
        AnimatedVisibility(liked.value, enter = scaleIn(), exit = fadeOut(), content = heart)
    }
    Text(video.video_title, Modifier.padding(8.dp), color = mediaTextColor())
}

/** Reports the video to the content server after the user confirms; Cancel sends nothing. */
@Composable
internal fun ReportVideo(mainActivity: MainActivity, video: favouriteVideo) {
    // Dismissing, confirming and cancelling all close the dialog by clearing this flag.
    val open = remember { mutableStateOf(false) }
    TextButton(onClick = { open.value = true }) { Text(stringResource(R.string.report_video)) }
    if (open.value) AlertDialog(onDismissRequest = { open.value = false }, title = noTitle,
        text = { Text(stringResource(R.string.report_video_question)) },
        confirmButton = {
            Button(onClick = {
                open.value = false
                Api.contentServer().reportVideo(video.video_id, mainActivity.packageName).enqueueOnMain(mainActivity) {
                    // A non-null result counts as sent and a null one as failed.
                    utils.ToastMessage(mainActivity, mainActivity.getString(if (it != null) R.string.report_sent else R.string.report_failed))
                }
            }, content = reportLabel)
        },
        dismissButton = { Button(onClick = { open.value = false }, content = cancelLabel) })
}

/** Plays video number index of the category opened last (categoryName is its name), with like and report. */
@Composable
fun videoplaydemo(mainActivity: MainActivity, navHostController: NavHostController, index: String?, categoryName: String?) {
    // A null index or a non-number falls back to -1, for which getOrNull returns null. An index
    // past the end also gives null; for example, "3" with two videos in the list.
    val video = videoList.getOrNull(index?.toIntOrNull() ?: -1)
    Column(mediaPage()) {
        MenuTopBar(navHostController, categoryName.orEmpty())
        // With no video, only the top bar is shown.
        if (video != null) {
            VideoPage(mainActivity, video, likedHeart)
            ReportVideo(mainActivity, video)
        }
    }
}
