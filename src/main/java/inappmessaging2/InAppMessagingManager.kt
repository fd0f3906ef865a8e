/*
 * Runs one background refresh of in-app messages each time the syncer is started, and logs the
 * error if it fails. `start` builds a new scope on the default dispatcher and launches the refresh
 * in it. `stop` cancels that scope, which abandons a refresh still in flight.
 */
package inappmessaging2

import errorreporting.logError
import com.zendeno.common.either.ApiError
import com.zendeno.inappmessaging.InAppMessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import cachesync.CacheSyncer
import app.dispatch.ApiResult

internal class InAppMessagingManager(
    private val inAppMessagingRepository: InAppMessageRepository
) : CacheSyncer {
    private var scope: CoroutineScope? = null

    override fun stop() {
        // Throws `IllegalStateException` if called before `start` or twice in a row.
        checkNotNull(scope).cancel()
        scope = null
    }

    override fun start() {
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        checkNotNull(scope).launch {
            // A success needs no action. A failure only logs its error.
            when (val result = inAppMessagingRepository.refreshMessages()) {
                is ApiResult.Success -> {}
                is ApiResult.Failure -> (result.error as ApiError).logError("Failed to update in app messages")
            }
        }
    }
}
