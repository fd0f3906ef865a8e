package com.zendeno

import android.content.Context
import android.content.Intent
import app.LocationRepository
import com.zendeno.jsoncache.JsonCacheSyncer
import com.zendeno.push.worker.PushNotificationSyncWorker
import dispatch.coroutineExceptionHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.preferences.OrderService
import app.settings3.SettingsStore

class UpgradeBroadcastReceiver : LocationRepository() {

    @Inject lateinit var jsonCacheRepository: JsonCacheSyncer
    @Inject lateinit var helperRepository: SettingsStore
    @Inject lateinit var jobScheduler: OrderService
    @Inject lateinit var applicationScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        ErrorLogger.info("Received upgrade broadcast")
        // Work runs on the injected application scope, so it continues after onReceive returns.
        applicationScope.launch {
            coroutineExceptionHandler {
                // Caches are cleared before refreshAll so the refresh repopulates from scratch;
                // unwrap sits inside the handler block, so a failure there ends the block and
                // skips the later steps.
                unwrap(jsonCacheRepository.clearCaches())
                unwrap(jsonCacheRepository.refreshAll())
                // Blocking keeps the token refresh inside this coroutine instead of handing it
                // off.
                PushNotificationSyncWorker.tryRefreshTokenByRevokingOld(context, blocking = true)
            }
        }
    }
}
