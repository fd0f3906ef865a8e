package app.payments

import account.EncryptedPreferencesRepository
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.attachedScope
import presenter.startedScope

class TokenPresenter(
    model: PaymentCallbacks,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : Presenter<PaymentCallbacks>(model), PaymentActions {

    override fun onStart() {
        model.onCancel()
    }

    override fun onStop() {
        // Uses the attached scope because the started scope is presumably cancelled once the
        // presenter stops.
        attachedScope.launch {
            model.onPaymentStarted()
        }
    }

    override fun onRetry() {
        startedScope.launch {
            val accessToken = encryptedPreferencesRepository.getAccessToken()

            // A null token is treated as signed out. The user gets a message and no payment result
            // is processed.
            if (accessToken == null) {
                // Throws ClassCastException if the attached view does not implement
                // PaymentMessageListener.
                val messageView = view as PaymentMessageListener
                messageView.onMessage("You need to sign in to get an IAM token")
            } else {
                model.onPaymentResult()
            }
        }
    }
}
