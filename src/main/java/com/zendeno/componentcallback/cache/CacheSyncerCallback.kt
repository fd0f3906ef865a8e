/*
 * Each time the app comes to the foreground, a new coroutine scope is created to run the JSON
 * cache initialisation, and an error result is logged. Going to the background cancels that scope.
 * The calls must alternate, starting with foregrounded, because backgrounding needs a scope to
 * exist.
 */
package com.zendeno.componentcallback.cache

import com.zendeno.common.either.Either
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.jsoncache.JsonCacheRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class CacheSyncerCallback @Inject constructor(
    private val jsonCacheRepository: JsonCacheRepository,
) : ZendeNoComponentCallback {

    private var scope: CoroutineScope? = null

    override fun onAppBackgrounded() {
        // checkNotNull throws IllegalStateException when backgrounding happens with no scope from
        // a prior foreground call.
        checkNotNull(scope).cancel()
        scope = null
    }

    override fun onAppForegrounded() {
        val scope = CoroutineScope(Dispatchers.Default + Job())
        this.scope = scope

        scope.launch {
            when (val result = jsonCacheRepository.initCaches()) {
                is Either.Success -> Unit
                is Either.Error -> {
                    Timber.e(result.value, "Failed to sync json caches")
                }
            }
        }
    }
}
