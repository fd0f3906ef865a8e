/*
 * Starts a refresh on a background dispatcher each time the app comes to the foreground and
 * cancels it when the app goes to the background. The nullable scope field links the two
 * callbacks.
 */
package com.zendeno.tracking.refresh

import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.syncer.RefreshRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Singleton
public class TrackingSyncerCallback @Inject public constructor(
    private val refreshRepository: RefreshRepository,
) : ZendeNoComponentCallback {

    /**
     * Non-null only from a foreground until the next background; cancelling it also stops any
     * refresh still running.
     */
    private var scope: CoroutineScope? = null

    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    override fun onAppBackgrounded() {
        cancelScope()
    }

    override fun onAppForegrounded() {
        // A new scope with its own Job is needed here, because the scope cancelled on background
        // cannot run new coroutines.
        scope = CoroutineScope(Dispatchers.Default + Job())
        checkNotNull(scope).launch {
            refreshRepository.refreshIgnoringResult()
        }
    }
}
