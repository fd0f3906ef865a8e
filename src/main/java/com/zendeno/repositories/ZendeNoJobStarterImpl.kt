/*
 * Starts the push notification sync job by handing the application context and the syncAll flag to
 * the worker's enqueue call; this singleton keeps no state of its own.
 */
package com.zendeno.repositories

import android.content.Context
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.work.ZendeNoJobStarter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ZendeNoJobStarterImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ZendeNoJobStarter {
    override fun schedulePushNotificationSync(syncAll: Boolean) {
        PushNotificationSyncWorker.enqueue(context, syncAll)
    }
}
