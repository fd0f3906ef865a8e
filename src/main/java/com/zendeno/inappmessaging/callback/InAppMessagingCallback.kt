/*
 * Refreshes in-app messages through the repository whenever the app comes to the foreground, and
 * stops that work when it goes to the background. Both callbacks share one nullable scope:
 * foregrounding creates it and launches the update, and backgrounding cancels and clears it.
 */
package com.zendeno.inappmessaging.callback

import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.inappmessaging.InAppMessagingRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Suppress("MagicNumber")
@Singleton
internal class InAppMessagingCallback @Inject constructor(
    private val repository: InAppMessagingRepository
) : ZendeNoComponentCallback {

    private var scope: CoroutineScope? = null

    override fun onAppBackgrounded() {
        // checkNotNull throws IllegalStateException if no scope is held, so onAppForegrounded must
        // run first; cancelling stops any update still running.
        checkNotNull(scope).cancel()
        scope = null
    }

    override fun onAppForegrounded() {
        scope = CoroutineScope(Dispatchers.Default + Job()).also {
            it.launch {
                when (val result = repository.updateMessages()) {
                    is Either.Error -> log(result.value, "Failed to update in app messages")
                    is Either.Success -> Unit
                }
            }
        }
    }
}
