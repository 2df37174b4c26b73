/*
 * Changes the text of an earlier notification by reusing a stored builder and reposting it under
 * id 1001, which replaces the notification already shown under that id. Nothing happens until
 * notificationBuilder has been set.
 */
package app.notification2

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import logging.AppLogger as log

class NotificationHelper {
    var notificationBuilder:NotificationCompat.Builder? = null
    fun updateNotification(context: Context,text:String) {
        log.debug("updateNotification ${hashCode()}")
        // The local copy allows a smart cast, which the mutable property itself would not.
        val notificationBuilder = this.notificationBuilder
        if(notificationBuilder == null) {
            log.log("no previous notification found")
            return
        }
        notificationBuilder.apply {
            setContentText(text)
        }

        // Returns without posting if no NotificationManager is available.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return;
        manager.notify(1001,notificationBuilder.build())
    }

}
