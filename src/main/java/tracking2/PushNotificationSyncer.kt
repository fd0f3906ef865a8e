/*
 * Starts push notification syncing by passing the context and the repeat flag to the worker's
 * schedule call.
 */
package tracking2

import android.content.Context
import com.zendeno.push.worker.PushNotificationSyncWorker
import pushsync.JobStarter

internal class PushNotificationSyncer(
    private val context: Context,
) : JobStarter {

    override fun startSync(repeat: Boolean) {
        PushNotificationSyncWorker.schedule(context, repeat)
    }
}
