/*
 * A WorkManager job that checks whether notifications are enabled in system settings, stores that
 * state in preferences, and then either syncs push notifications or skips the sync. enqueue
 * schedules a single unique run that needs a network connection and passes the syncAll flag as
 * input data, which doWork reads back. Each run records the current system state before it decides
 * whether to sync. The companion also offers an FCM token refresh that does not depend on the
 * worker.
 */
package com.zendeno.push.worker

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.zendeno.push.PushNotificationsRepository
import com.zendeno.common.preferences.PreferencesRepository
import logging.ErrorLogger

@HiltWorker
class PushNotificationSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val preferencesRepository: PreferencesRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
) : CoroutineWorker(
    context,
    params,
) {

    /**
     * This is resolved once, when the worker is built, from the application context.
     */
    private val notificationManager: NotificationManager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        // A true result from isSyncAllowed ends the run with success and no sync, so the result is
        // success either way.
        return if (isSyncAllowed()) {
            Result.success()
        } else {
            // This is false when enqueue was not given syncAll or the key is absent.
            val syncAll = inputData.getBoolean(DATA_SYNC_ALL, false)
            pushNotificationsRepository.syncPushNotificationsCompletable(syncAll)
            Result.success()
        }
    }

    // Stores the current system setting; a true result means the refresh is skipped.
    private suspend fun isSyncAllowed(): Boolean {
        val prefs = preferencesRepository.currentPreferences()
        val enabledInPrefs = prefs.notifications.enabledInSystemSettings

        // The stored value was read before this call overwrites it, so enabledInPrefs holds the
        // state from the previous run and can be compared with the current one.
        val enabledInSettings = updateNotificationsEnabledPref()

        return when {
            enabledInSettings -> false
            // Notifications were already off when the last run stored the preference, so nothing
            // changes.
            !enabledInPrefs -> true
            else -> {
                // This branch is reached only when the state goes from enabled (stored) to
                // disabled (current). The stored value is now false, so later runs take the branch
                // above until notifications are enabled again.
                pushNotificationsRepository.unsubscribeToProfilePushNotifications()
                pushNotificationsRepository.registerPushNotifications()
                true
            }
        }
    }

    private fun areAllChannelsEnabled(notificationManager: NotificationManager): Boolean {
        val enabled = notificationManager.areNotificationsEnabled()
        if (!enabled) return false
        // All channels must pass. An app with no channels yields true as long as notifications are
        // enabled at the app level.
        return notificationManager.notificationChannels.none {
            !isChannelEnabled(
                channel = it,
                notificationManager = notificationManager,
            )
        }
    }

    private suspend fun updateNotificationsEnabledPref(): Boolean {
        val enabledInSettings = areAllChannelsEnabled(notificationManager = notificationManager)
        preferencesRepository.update {
            it.copy(
                notifications = it.notifications.copy(enabledInSystemSettings = enabledInSettings),
            )
        }
        return enabledInSettings
    }

    private fun isChannelEnabled(
        channel: NotificationChannel,
        notificationManager: NotificationManager,
    ): Boolean {
        // A channel at IMPORTANCE_NONE counts as switched off by the user.
        val isDeleted = channel.importance == NotificationManager.IMPORTANCE_NONE
        if (isDeleted) return false

        // Blocked state of a channel group can only be queried from API 28, so older devices check
        // only the channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val channelGroup = notificationManager.getNotificationChannelGroup(channel.group)
            if (channelGroup?.isBlocked == true) {
                return false
            }
        }

        return true
    }

    companion object {

        /**
         * With KEEP, a call made while work with this name is still pending or running is dropped,
         * so its syncAll value is lost. For example, enqueue(ctx, true) followed by a queued false
         * run does not upgrade that run.
         */
        fun enqueue(context: Context, syncAll: Boolean = false) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "pushNotificationSync",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<PushNotificationSyncWorker>()
                    .setInputData(
                        Data.Builder()
                            .putBoolean(DATA_SYNC_ALL, syncAll)
                            .build(),
                    )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    )
                    .build(),
            )
        }

        /**
         * Deletes the current FCM token and asks for a new one; Firebase hands the new token to
         * PushListenerService.onNewToken, which stores it. With [blocking] both steps are awaited on the
         * calling (background) thread. A failure is logged and leaves the old state as it is.
         */
        fun tryRefreshTokenByRevokingOld(context: Context, blocking: Boolean) {
            val messaging = FirebaseMessaging.getInstance()
            if (blocking) {
                try {
                    Tasks.await(messaging.deleteToken())
                    Tasks.await(messaging.token)
                } catch (e: Exception) {
                    ErrorLogger.e(e, "Failed to refresh FCM token")
                }
            } else {
                messaging.deleteToken().addOnCompleteListener { messaging.token }
            }
        }
    }
}

/**
 * The input-data key that enqueue writes and doWork reads. Both must use the same string.
 */
private const val DATA_SYNC_ALL = "DATA_SYNC_ALL"
