/*
 * Fulfils CacheSyncer by having start launch a coroutine in a new scope on the Default dispatcher,
 * under a fresh SupervisorJob, that starts a support chat session; stop does nothing.
 */
package app.support2

import app.chat.support.SupportChatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sync.CacheSyncer

class SupportChatLauncher(
    private val supportChatHolder: SupportChatManager,
) : CacheSyncer {
    override fun start() {
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            supportChatHolder.startSession()
            cancel()
        }
    }

    override fun stop() {
    }
}
