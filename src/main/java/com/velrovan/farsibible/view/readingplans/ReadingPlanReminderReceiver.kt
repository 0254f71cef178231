/*
 * Turns a reminder broadcast into a notification that shows the plan name carried in the intent. A
 * tap on the notification opens MainActivity.
 */
package com.velrovan.farsibible.view.readingplans

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

/** A plan's daily reminder (scheduled by savePlanReminder): a notification that opens the app. */
class ReadingPlanReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val name = intent.getStringExtra(PLAN_NAME).orEmpty()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26. Creating an existing channel again does not replace it, so
        // doing this on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.reading_plan), NotificationManager.IMPORTANCE_DEFAULT))
        // Request code 0 and an identical intent make every reminder share one PendingIntent.
        val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        // The notification id is the name's hash, so a later reminder for the same plan name
        // replaces the earlier one. An empty name hashes to 0.
        manager.notify(name.hashCode(), NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.reading_plan)
            .setContentTitle(context.getString(R.string.reading_plan)).setContentText(context.getString(R.string.plan_reminder_text, name))
            .setContentIntent(open).setAutoCancel(true).build())
    }

    companion object {
        const val PLAN_NAME = "planName"
        private const val CHANNEL = "reading_plan_reminder"
    }
}
