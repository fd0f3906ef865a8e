package app.payments

import account.EncryptedPreferencesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IamTokenManager(
    private val applicationScope: CoroutineScope,
    private val iamRepository: com.zendeno.iam.IamRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : PaymentCallbacks {

    private var cancelJob: Job? = null

    override suspend fun onPaymentStarted() {
        // Replace the stored access token with a value that is never valid
        encryptedPreferencesRepository.updateAccountPreferences { it.copy(accessToken = "INVALID") }
    }

    override suspend fun onPaymentResult() {
        // The full sync runs through runExclusive, so it does not overlap other work that the
        // repository serialises.
        iamRepository.runExclusive(withFullSync = true)
    }

    /**
     * Runs in the application scope, so the work continues after the calling screen goes away.
     * After one full sync, the token is revoked every 3 seconds until that scope is cancelled
     * or the next call replaces the running loop.
     */
    override fun onCancel() {
        cancelJob?.cancel()
        cancelJob = applicationScope.launch {
            iamRepository.runExclusive(withFullSync = true)
            while (true) {
                iamRepository.revokeAccessToken()
                delay(3000)
            }
        }
    }
}
