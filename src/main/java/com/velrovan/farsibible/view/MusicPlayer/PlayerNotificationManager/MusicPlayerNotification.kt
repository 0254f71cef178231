package com.velrovan.farsibible.view.MusicPlayer.PlayerNotificationManager

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.session.MediaSession
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.Player
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.songDetailList
import com.velrovan.farsibible.initialSessionCompact
import com.velrovan.farsibible.mediaSessionCompat
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.audioPlayerImage
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.singerName
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.songid
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.songName as artistSongName
import com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.popupplaystatus
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.songListDetails_viewmodel

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

val NOTIFICATION_ID = 123456789
val NOTIFICATION_CHANNEL_ID = "Music"
/**
 * Blocking network I/O on the calling thread. Any IOException, including a malformed URL or a
 * failed connection, falls back to the bundled sample image. decodeStream returns null if the
 * bytes are not an image.
 */
fun getBitmapFromURL(src: String?, context: Context): Bitmap? {
    return try {
        val url = URL(src)
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
    } catch (e: IOException) {
        BitmapFactory.decodeResource(context.resources, R.drawable.sampleimage)
    }
}

// Create a mediasession compat progammatically for notification control
 fun intializeSessionCompat(mainActivity: MainActivity) {
    // This global flag makes the sessions get created only once per process, however often this is
    // called.
    if (initialSessionCompact == 0) {
        initialSessionCompact = 1

        val context=mainActivity
        val intent = Intent(context, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. The intent
        // opens the app.
        val mediaButtonIntent = PendingIntent.getActivity(context, 0, intent,    PendingIntent.FLAG_IMMUTABLE)

        mediaSessionCompat = MediaSessionCompat(context, "MusicService")
        mediaSessionCompat!!.setSessionActivity(mediaButtonIntent)
        mediaSessionCompat!!.isActive = true

        // A second compat session provides the framework MediaSession
        val sessionCompat = MediaSessionCompat(context, "MusicService")
        sessionCompat.setSessionActivity(mediaButtonIntent)
        sessionCompat.isActive = true
        // The compat getter returns Object, so the cast is needed to store the framework session
        // in the mediaSession global.
        mediaSession = sessionCompat.mediaSession as MediaSession

    }
}

/**
 * Pushes title, artist, duration and position to the session only if it exists. It then refreshes
 * the shared image and name globals from the database for the current media item.
 */
fun timing_and_SongDetailsSet(
    mainActivity: MainActivity,
    songName: String,
    M_DirectorName: String,
    totalDuration: Long,
    currentTime: Long,
    songdetailviewmodelobj: songListDetails_viewmodel
) {

    if (mediaSessionCompat != null) {
        UpdateSongDetails(mainActivity, songName, M_DirectorName, totalDuration)
        setCurrentDurationSet(currentTime,mainActivity)

    }

    // Throws if the player has not been created.
    val currentSong = utils.exoPlayer!!.currentMediaItem
    var songobj: songDetailList? = null

    val currentsongid = currentSong?.mediaId
        // A null mediaId skips the lookup and leaves the globals unchanged.
        songobj = currentsongid?.let { songdetailviewmodelobj.getAlldatasBy_songId(it) }


    if (songobj != null) {
        if (currentsongid!= null && !currentsongid.isEmpty()) {
            audioPlayerImage = songobj.song_image
            artistSongName = songobj.song_name

        }
    }


}
/**
 * The album art is always the bundled "next" drawable, decoded on every call, not the song's own
 * image.
 */
fun UpdateSongDetails(mainActivity: MainActivity,songName:String,M_DirectorName:String,totalDuration:Long) {
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    val largeIcon = BitmapFactory.decodeResource(mainActivity.resources, R.drawable.next, options)

    if(mediaSessionCompat!=null) {
        mediaSessionCompat!!.setMetadata(
            MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, largeIcon)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, songName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, M_DirectorName)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, totalDuration)
                .build()
        )
    }
}
fun setCurrentDurationSet(currentTime: Long,mainActivity: MainActivity) {
        if(mediaSessionCompat!=null) {
            // The action mask decides which controls the system shows. Without ACTION_SEEK_TO the
            // seek bar cannot be dragged.
            mediaSessionCompat!!.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                                or PlaybackStateCompat.ACTION_PAUSE
                                or PlaybackStateCompat.ACTION_PLAY
                                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                or PlaybackStateCompat.ACTION_SEEK_TO
                    )
                    .setErrorMessage(7, "Not Avilable")
                    .setState(
                        if (utils.exoPlayer!!.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                        currentTime, 1f
                    ).build()
            )
        }
    }


     /**
      * The callback is installed only if intializeSessionCompat has already created the session.
      * Otherwise this does nothing.
      */
     fun seekToPosition(mainActivity: MainActivity,songdetailviewmodelobj: songListDetails_viewmodel) {
    val mediasessionlistener =object : MediaSessionCompat.Callback() {

        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            utils.exoPlayer!!.seekTo(pos)

            // The position is read after the seek, so the session reports where the player
            // actually landed.
            val currentPos=utils.exoPlayer!!.currentPosition
            val totalDuration=utils.exoPlayer!!.duration


            // The metadata uses the title held before this seek, because the name globals are
            // refreshed only further down.
            timing_and_SongDetailsSet(mainActivity,
                artistSongName, singerName,totalDuration,currentPos,songdetailviewmodelobj)//Set Progress

            val currentSong = utils.exoPlayer!!.currentMediaItem

            val currentsongid = currentSong?.mediaId

            // With no current id, the image and name are cleared rather than left showing the
            // previous song.
            if (!currentsongid.isNullOrEmpty()) {
                utils.sharedHelper.putString(mainActivity, utils.lastPlayerSongId, currentsongid)
                val songobj = songdetailviewmodelobj.getAlldatasBy_songId(currentsongid)
                audioPlayerImage = songobj.song_image
                artistSongName = songobj.song_name
            } else {
                audioPlayerImage = ""
                artistSongName = ""
            }

            // An inactive session is taken to mean the activity is gone, so the notification is
            // removed after acting.
            if (mediaSessionCompat != null && !mediaSessionCompat!!.isActive)// Condition for activity has been  killed or destroyed
            {
                cancelNotification(mainActivity)
            }

        }

        override fun onPlay() {
            super.onPlay()
            utils.exoPlayer!!.play()

            if (mediaSessionCompat != null && !mediaSessionCompat!!.isActive)// Condition for activity has been  killed or destroyed
            {
                cancelNotification(mainActivity)
            }

        }

        override fun onPause() {
            super.onPause()
            utils.exoPlayer!!.pause()
            // Keeps the popup's play flag in step with the player after pausing.
            popupplaystatus = utils.exoPlayer!!.isPlaying
            if (mediaSessionCompat != null && !mediaSessionCompat!!.isActive)// Condition for activity has been  killed or destroyed
            {
                cancelNotification(mainActivity)
            }

        }


        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            utils.exoPlayer!!.seekToPreviousMediaItem()
            if(utils.exoPlayer!=null) {
                utils.sharedHelper.putString(
                    mainActivity,
                    utils.lastPlayerSongId,
                    utils.exoPlayer!!.currentMediaItem?.mediaId
                )
            }
            // songid is read back from shared preferences, so it matches the id just stored. The
            // !! throws if nothing is stored.
            songid=utils.sharedHelper.getString(mainActivity,utils.lastPlayerSongId)!!
            if (mediaSessionCompat != null && !mediaSessionCompat!!.isActive)// Condition for activity has been  killed or destroyed
            {
                cancelNotification(mainActivity)
            }
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            utils.exoPlayer!!.seekToNextMediaItem()
            if(utils.exoPlayer!=null) {
                utils.sharedHelper.putString(
                    mainActivity,
                    utils.lastPlayerSongId,
                    utils.exoPlayer!!.currentMediaItem?.mediaId
                )
            }
            songid=utils.sharedHelper.getString(mainActivity,utils.lastPlayerSongId)!!
            if (mediaSessionCompat != null && !mediaSessionCompat!!.isActive)// Condition for activity has been  killed or destroyed
            {
                cancelNotification(mainActivity)
            }

        }
    }
         if(mediaSessionCompat!=null)
         {
             mediaSessionCompat!!.setCallback(mediasessionlistener)
         }

}
/**
 * Only removes NOTIFICATION_ID, not the ids declared in PlayerService.kt.
 */
fun cancelNotification(mainActivity: MainActivity) {
    System.out.println("Application is cancelNotificationcancelNotification")

    val notificationManager =
        mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    if (notificationManager != null) {
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
/**
 * Same as cancelNotification but accepts any Activity.
 */
fun cancelNotification(mainActivity: Activity) {
    val notificationManager =
        mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    if (notificationManager != null) {
        notificationManager.cancel(NOTIFICATION_ID)
    }
}

fun ShowNotification(mainActivity: MainActivity, exoplayer: Player) {

}
