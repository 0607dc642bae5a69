/*
 * Posts local notifications that open an event-comment screen, the premium screen or the splash
 * screen, and reschedules reminders from a pushed data map. The three public show methods each
 * build an Intent for their target activity and pass it to the private showNotification, which
 * shares the uniqueId counter and the channel constants. updateReminder acts only when the map's
 * userId matches the signed-in user.
 */
package com.pelnotra.dog.domain.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.dog.sync.AuthManager
import app.dog.sync.DatabaseProvider
import com.facebook.FacebookSdk.getApplicationContext
import com.pelnotra.dog.R
import com.pelnotra.dog.ui.activity.PremiumActivity
import com.pelnotra.dog.ui.activity.SplashActivity
import com.pelnotra.dog.ui.activity.pack.EventCommentActivity
import app.ui.eventutil.EventUtilsKt

object NotificationManagerCustom {

    private const val CHANNEL_ID = "doglog_chanel_01"
    private val name: CharSequence = "doglog_chanel_name"
    /**
     * Raised before each post, so the first notification uses id 401 and the next 402; the counter
     * restarts at 0 with the process.
     */
    private var uniqueId = 0

    fun showEventCommentNotification(context: Context, title: String?, body: String?,
                                     sound: String?, data: Map<String, String>) {

        val notificationIntent = Intent(getApplicationContext(), EventCommentActivity::class.java)
            .apply {
                // A missing key puts a null extra rather than skipping it.
                putExtra("eventId", data["eventId"])
                putExtra("packId", data["packId"])
            }

        showNotification(context, title, body, sound, notificationIntent)
    }

    fun showPremiumNotification(context: Context, title: String?, body: String?, sound: String?) {
        val notificationIntent = Intent(getApplicationContext(), PremiumActivity::class.java)
        notificationIntent.putExtra("premium", true)

        showNotification(context, title, body, sound, notificationIntent)
    }

    @JvmStatic
    fun showDefaultNotification(context: Context, title: String?, body: String?, sound: String?) {
        val notificationIntent = Intent(getApplicationContext(), SplashActivity::class.java)

        NotificationManagerCustom.showNotification(context, title, body, sound, notificationIntent)
    }

    private fun showNotification(context: Context, title: String?, body: String?, sound: String?,
                                 notificationIntent: Intent) {

        // A null sound is replaced by the string "default" before parsing.
        val soundUri = Uri.parse(sound ?: "default")

        // uniqueId + 400 is both the PendingIntent request code and the notification id, so each
        // post gets its own intent and does not replace an earlier notification from this process.
        uniqueId++

        val contentIntent = PendingIntent.getActivity(getApplicationContext(), uniqueId + 400,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The body is used both as the collapsed text and as the expanded BigTextStyle text.
        val mBuilder = NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
            .setSmallIcon(R.drawable.notific_icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentTitle(title)
            .setContentText(body)
            .setSound(soundUri)
            .setColor(ContextCompat.getColor(context, R.color.color_red))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On API 26 and above, the channel is registered before every notify, because a
        // notification posted to an unregistered channel is not shown; re-creating an existing
        // channel id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED

            notificationManager.createNotificationChannel(mChannel)
        }

        val notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext())
        notificationManagerCompat.notify(uniqueId + 400, mBuilder.build())
    }

    fun updateReminder(context: Context, data: Map<String, String>) {

        val userId = data["userId"]

        // The method continues only when the current uid equals data["userId"], and two nulls also
        // count as equal.
        if (AuthManager.getInstance().currentUser?.uid != userId) return

        val eventTypeString = data["eventType"]
        // A non-numeric eventType becomes null and is still passed on.
        val eventType = eventTypeString?.toIntOrNull()
        val petId = data["petId"]
        val customActionName = data["customActionName"]
        val customActionId = data["customActionId"]
        val packId = data["packId"]

        // Without a date nothing is rescheduled, and a non-numeric date makes toLong throw
        // NumberFormatException.
        val date = data["date"] ?: return

        val reminderDao = DatabaseProvider.instance.partnerDao
        val reminders = reminderDao.getAllForPack(packId)

        // petId is wrapped in a one-element list even when it is null.
        EventUtilsKt.rescheduleReminder(reminders, eventType, customActionName,
            customActionId, date.toLong(), context, listOf(petId))
    }


}
