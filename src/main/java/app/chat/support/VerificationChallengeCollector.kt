/*
 * For each account preferences value, asks the manager for a verification challenge unless its
 * encrypted preferences already mark one completed, so later emissions after completion do
 * nothing.
 */
package app.chat.support

import account.AccountPreferences
import kotlinx.coroutines.flow.FlowCollector

class VerificationChallengeCollector(
    private val manager: SupportChatManager,
) : FlowCollector<AccountPreferences> {
    override suspend fun emit(value: AccountPreferences) {
        checkChallenge(value)
    }

    suspend fun checkChallenge(owner: AccountPreferences) {
        with(manager) {
            if (encryptedPreferences.isChallengeCompleted()) return
            requestChallenge()
        }
    }
}
