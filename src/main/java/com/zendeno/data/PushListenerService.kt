/*
 * Receives Firebase Cloud Messaging callbacks and turns them into background work and
 * notifications. For each message it starts an acknowledgement, then either runs a
 * three-repository sync for two message types or refreshes a single shipment, and posts a
 * notification when the message has a notification part. A token change stores the new token,
 * renews the device certificate and enqueues a sync worker. All repository work is launched in the
 * injected scope, so both callbacks return without waiting for it.
 */
package com.zendeno.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.zendeno.getparcels.GetParcelsRepository
import com.google.firebase.messaging.RemoteMessage
import com.zendeno.MaCMainActivity
import com.zendeno.R
import com.zendeno.PushHandler
import com.zendeno.iam.IamRepository
import com.zendeno.push.worker.PushNotificationSyncWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.sybetra.repository.SybeTraRepository
import com.zendeno.syncer.RefreshRepository
import com.zendeno.preferences.PaketPreferences
import timber.log.Timber
import com.zendeno.tracking.repository.bff.BffRepository

@AndroidEntryPoint
class PushListenerService : Hilt_PushListenerService() {

    @Inject
    @ApplicationScope
    lateinit var applicationScope: @JvmSuppressWildcards CoroutineScope

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var refreshRepository: RefreshRepository

    @Inject
    lateinit var bffRepository: BffRepository

    @Inject
    lateinit var pushHandler: PushHandler

    @Inject
    lateinit var getParcelsRepository: GetParcelsRepository

    @Inject
    lateinit var sybeTraRepository: SybeTraRepository

    /**
     * Source of the id under which `showNotification` posts.
     */
    @Inject
    lateinit var preferences: PaketPreferences

    @Inject
    lateinit var iamRepository: IamRepository

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.i("From: %s", remoteMessage.from)

        val data: Map<String, String> = remoteMessage.data
        // Both keys are read from the data map and are null when absent.
        val messageType = data["type"]
        val shipmentId = data["shipmentid"]

        // Started as its own coroutine, so the acknowledgement is not ordered against the sync or
        // refresh launched below.
        applicationScope.launch {
            pushHandler.handleOnReceiveTriggerNotificationAcknowledgement(data, shipmentId, messageType)
        }

        Timber.d("notification data: %s", data.toString())

        // Kotlin's nullable `equals` gives false for a missing type, so such a message falls
        // through to the shipment check.
        if (messageType.equals("getparcels") || messageType.equals("outgoing_return_qrcode")) {
            applicationScope.launch {
                // These suspend calls run one after another inside one coroutine, each starting
                // only when the previous one returns.
                sybeTraRepository.syncSybeTra()
                getParcelsRepository.syncGetParcels()
                bffRepository.syncBffStorage()
            }
        } else if (!shipmentId.isNullOrBlank()) {
            applicationScope.launch {
                refreshRepository.refreshShipmentIgnoringResult(ShipmentId(shipmentId))
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            showNotification(it, remoteMessage.data)
        }
    }

    private fun showNotification(notification: RemoteMessage.Notification, data: MutableMap<String, String>) {
        // Every data entry becomes an extra with the same key, so the activity receives the full
        // payload alongside the action.
        val intent = Intent(this, MaCMainActivity::class.java).apply {
            action = PUSH_NOTIFICATION_ACTION_ID
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data.forEach {
                putExtra(it.key, it.value)
            }
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras share
        // one pending intent, so the newest extras replace those of earlier notifications.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0 /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Re-creating a channel with an existing id does not add a second one, so this runs before
        // each notification.
        val channel = NotificationChannel(
            getString(R.string.default_notification_channel_id),
            getString(R.string.default_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)

        val notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_pnmp_notification)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // Posting with an id already on screen replaces that notification rather than adding
        // another.
        notificationManager.notify(preferences.lastNotificationId /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        Timber.i("Got FCM token refresh!")
        // The token is stored before the certificate renewal starts, since both run in order in
        // one coroutine.
        applicationScope.launch {
            preferencesRepository.update { pref -> pref.copy(fcmToken = token) }
            iamRepository.renewDeviceCertificate()
        }
        // Enqueued at once, without waiting for the coroutine above.
        PushNotificationSyncWorker.enqueue(this, true)
    }

    companion object {
        private const val PUSH_NOTIFICATION_ACTION_ID = "com.zendeno.NOTIFICATION_ACTION"
    }
}
