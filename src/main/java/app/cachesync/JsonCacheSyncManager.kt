/*
 * Calls refreshAll on a JsonCacheSyncer inside a new background coroutine scope when started, and
 * cancels that scope when stopped. Success is ignored, and failures are only logged at debug
 * level.
 */
package app.cachesync

import app.dispatch.ApiResult
import app.sync.CacheSyncer
import com.zendeno.jsoncache.JsonCacheSyncError
import com.zendeno.jsoncache.JsonCacheSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Manages the lifecycle of the JsonCacheSync functionality.
 */
class JsonCacheSyncManager(
    private val jsonCacheRepository: JsonCacheSyncer
): CacheSyncer {

    private var scope: CoroutineScope? = null

    override fun stop() {
        // This throws IllegalStateException when start has not run, or when stop has already
        // cleared the scope.
        checkNotNull(scope).cancel()
        scope = null
    }

    override fun start() {
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        checkNotNull(scope).launch {
            when (val it = jsonCacheRepository.refreshAll()) {
                is ApiResult.Success -> {}
                is ApiResult.Failure -> { Timber.d(it.error as JsonCacheSyncError, "Failed to sync json caches") }
            }
        }
    }
}
