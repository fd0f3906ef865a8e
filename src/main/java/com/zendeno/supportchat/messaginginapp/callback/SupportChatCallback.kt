/*
 * Stops the support chat holder whenever the app goes to the background, and does nothing when it
 * returns to the foreground.
 */
package com.zendeno.supportchat.messaginginapp.callback

import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A simple component callback that stops the SupportChat module when the app is backgrounded.
 */
@Singleton
internal class SupportChatCallback @Inject constructor(
    private val holder: SupportChatHolder,
) : ZendeNoComponentCallback {
    override fun onAppBackgrounded() {
        // Each backgrounding builds a fresh scope on the Default dispatcher, so the stop runs off
        // the caller's thread, and cancel() after stop then ends that scope's own Job.
        CoroutineScope(Dispatchers.Default + Job()).apply {
            launch {
                holder.stop()
                cancel()
            }
        }
    }

    override fun onAppForegrounded() {
        // No-op
    }
}
