package com.zendeno

import android.content.Context
import android.content.Intent
import com.zendeno.jsoncache.JsonCacheRepository
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.common.either.eitherScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import com.zendeno.preferences.CommonPreferences

class UpgradeBroadcastReceiver : Hilt_UpgradeBroadcastReceiver() {

    @Inject lateinit var jsonCacheRepository: JsonCacheRepository
    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject @ApplicationScope lateinit var applicationScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        ErrorLogger.info("Received upgrade broadcast")
        // Work runs on the injected application scope, so it continues after onReceive returns.
        applicationScope.launch {
            eitherScope {
                // Caches are cleared before refreshAll so the refresh repopulates from scratch;
                // unwrap sits inside the handler block, so a failure there ends the block and
                // skips the later steps.
                jsonCacheRepository.clearCaches().bind()
                jsonCacheRepository.initCaches().bind()
                // Blocking keeps the token refresh inside this coroutine instead of handing it
                // off.
                PushNotificationSyncWorker.tryRefreshTokenByRevokingOld(context, blocking = true)
            }
        }
    }
}

/**
 * Deletes the current FCM token and asks for a new one; Firebase hands the new token to
 * PushListenerService.onNewToken, which stores it. With [blocking] both steps are awaited on the
 * calling (background) thread. A failure is logged and leaves the old state as it is.
 * (Stands here until com.zendeno.push.worker.PushNotificationSyncWorker declares it; a member
 * there takes precedence over this extension.)
 */
private fun PushNotificationSyncWorker.Companion.tryRefreshTokenByRevokingOld(context: Context, blocking: Boolean) {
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
