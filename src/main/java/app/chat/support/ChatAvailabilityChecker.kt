/*
 * Turns account and consent state into a boolean availability stream and forwards all of it to the
 * caller's collector.
 */
package app.chat.support

import account.AccountPreferences
import account.hasAccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ChatAvailabilityChecker(
    private val manager: SupportChatManager,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, input: AccountPreferences) {
        // Checks run in order and the first failing one yields a single false; only a finalized
        // state reaches the wrapped live client stream.
        val flow: Flow<Boolean> = when {
            !input.hasAccessToken() -> flowOf(false)
            !manager.commonPreferences.isSwedenConsentGiven() -> flowOf(false)
            manager.commonPreferences.isFinalized() -> FlowWrapper(manager.observeClientDefault())
            else -> flowOf(false)
        }
        flowCollector.emitAll(flow)
    }
}
