/*
 * On an upgrade broadcast, logs the event and then, in the background, clears and reinitialises
 * the JSON caches and refreshes the push token by revoking the old one.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import com.zendeno.jsoncache.JsonCacheRepository
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.common.either.eitherScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import dispatch.coroutineExceptionHandler
import com.zendeno.preferences.CommonPreferences

class UpgradeBroadcastReceiver : Hilt_UpgradeBroadcastReceiver() {

    @Inject lateinit var jsonCacheRepository: JsonCacheRepository
    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject @ApplicationScope lateinit var applicationScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        ErrorLogger.info("Received upgrade broadcast")
        // Work runs on the injected application scope, so it continues after onReceive returns; an
        // exception it throws is logged by the handler and ends only this work.
        applicationScope.launch(coroutineExceptionHandler) {
            // The steps run in sequence inside eitherScope: the caches are cleared before being
            // set up again, and the token refresh comes last; each cache result goes through
            // bind().
            eitherScope {
                jsonCacheRepository.clearCaches().bind()
                jsonCacheRepository.initCaches().bind()
                PushNotificationSyncWorker.tryRefreshTokenByRevokingOld(context, blocking = true)
            }
        }
    }
}
