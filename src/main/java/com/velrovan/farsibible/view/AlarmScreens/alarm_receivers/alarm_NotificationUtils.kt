package com.velrovan.farsibible.view.AlarmScreens.alarm_receivers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velrovan.farsibible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import java.util.Locale

/** The sounds an alarm rings with; soundType is the index, R.array.alarm_sounds holds their names. */
val alarmSounds = listOf(R.raw.alarm_bell, R.raw.alarm_chime, R.raw.alarm_beep)

fun alarmSoundUri(context: Context, soundType: Int): Uri =
    Uri.parse("android.resource://${context.packageName}/${alarmSounds[soundType.coerceIn(alarmSounds.indices)]}")

fun alarmTimeText(alarm: alarmclockentity) = String.format(Locale.US, "%02d:%02d", alarm.hour, alarm.minite)

/** The ringing alarm's player, until stopAlarm. */
var alarmMediaPlayer: MediaPlayer? = null

/** Plays the alarm's sound at its volume (0–100), over and over. */
fun mediaPlayerRepeat(alarm: alarmclockentity, context: Context?) {
    if (context == null) return
    alarmMediaPlayer?.release()
    alarmMediaPlayer = MediaPlayer().apply {
        setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
        setDataSource(context, alarmSoundUri(context, alarm.soundType))
        isLooping = true
        setVolume(alarm.volume / 100f, alarm.volume / 100f)
        prepare()
        start()
    }
}

/** Ends the sound and takes the alarm's notification away. */
fun stopAlarm(context: Context) {
    alarmMediaPlayer?.run { stop(); release() }
    alarmMediaPlayer = null
    NotificationManagerCompat.from(context).cancel(notificationid)
}

/** The ringing alarm's notification, for when the app is not open: its time and note; a tap opens the app on the alarm's screen. */
class alarm_NotificationUtils(context: Context, alarm: alarmclockentity) {
    init {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(NotificationChannelCompat.Builder("alarm", NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(context.getString(R.string.alarmclock)).build())
        val open = PendingIntent.getActivity(context, notificationid,
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE)
        manager.notify(notificationid, NotificationCompat.Builder(context, "alarm")
            .setSmallIcon(R.drawable.alarmmenulogo)
            .setContentTitle(alarmTimeText(alarm))
            .setContentText(alarm.note)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(open)
            .setOngoing(true)
            .build())
    }
}
