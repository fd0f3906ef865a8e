/*
 * Stops the held support chat whenever the app goes to the background, running the stop on
 * Dispatchers.Default in a newly created coroutine scope; foregrounding does nothing.
 */
package com.zendeno.supportdk.messaginginapp.callback

import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.supportdk.messaginginapp.SupportChatHolder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Singleton
internal class SupportChatCallback @Inject constructor(
    private val chatHolder: SupportChatHolder
) : ZendeNoComponentCallback {
    override fun onAppForegrounded() = Unit

    override fun onAppBackgrounded() {
        CoroutineScope(Dispatchers.Default + Job()).launch {
            chatHolder.stop()
            // Cancels the launched coroutine once stop returns.
            this.cancel()
        }
    }
}
