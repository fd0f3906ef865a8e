/*
 * Drives a registration screen: it checks whether a subscription exists for a key and registers
 * the key once the terms are accepted, with all model calls run in the presenter's attached scope.
 * A result that arrives while no view is attached is parked in currentState, with key and
 * validationError alongside, and replayed once by onStarted. The parked fields are also written to
 * and read back from a parcel, so a pending result survives recreation.
 */
package com.zendeno.collo.register

import android.annotation.SuppressLint
import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope as presenterScope
import com.melsanor.apputils.common.mvp.stateRestoration
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@SuppressLint("CheckResult")
class RegisterPresenterImpl(model: RegisterModel) : BasePresenter<RegisterMobileView, RegisterModel>(model),
    RegisterMobilePresenter {

    enum class PresenterState {
        SUBSCRIPTION_FOUND, NO_SUBSCRIPTION_FOUND, NEED_ACCEPT_TERMS, KEY_VALIDATED
    }

    @Parcelize
    data class SavedState(
        val currentState: PresenterState?,
        val key: String?,
        val validationError: Throwable?
    ) : Parcelable

    /**
     * A result waiting for a view to attach; null means nothing is pending.
     */
    private var currentState: PresenterState? = null
    /**
     * Failure from the last register call, or null on success, so that a replayed KEY_VALIDATED
     * can still pick error or success.
     */
    private var validationError: Throwable? = null
    private var key: String? = null

    init {
        // A null parcel on restore leaves all three fields as they are.
        stateRestoration<SavedState> {
            saveState {
                SavedState(
                    currentState,
                    key,
                    validationError
                )
            }
            restoreState {
                (it as SavedState?)?.run {
                    this@RegisterPresenterImpl.key = key
                    this@RegisterPresenterImpl.validationError = validationError
                    this@RegisterPresenterImpl.currentState = currentState
                }
            }
        }
    }

    /**
     * An attached view gets the answer directly; otherwise the answer is parked until onStarted.
     */
    private fun onSubscriptionFound(isFound: Boolean) {
        if (isAttached)
            view.onSubscriptionChecked(isFound)
        else currentState =
            if (isFound) PresenterState.SUBSCRIPTION_FOUND else PresenterState.NO_SUBSCRIPTION_FOUND
    }

    override fun checkSubscriptionExists(key: String) {
        presenterScope.launch {
            // A failed check is only logged: no state is parked and the view hears nothing.
            runCatching { model.subscriptionExists(key) }.fold(::onSubscriptionFound, ::logSubscriptionError)
        }
    }

    override fun requestKeyValidation(key: String) {
        // Stored before launching so that a NEED_ACCEPT_TERMS replay can resend the same key.
        this.key = key
        presenterScope.launch {
            val isTermsAccepted = model.areTermsAccepted()
            if (!isTermsAccepted) {
                //open accept terms screen
                currentState = PresenterState.NEED_ACCEPT_TERMS
                // The parked state makes onStarted rerun validation with the stored key, which
                // asks areTermsAccepted again.
                view.openAcceptTerms()
            } else {
                // With the terms accepted the key is registered; the result waits, as the check's
                // does, for a view that is not attached.
                validationError = runCatching { model.register(key) }.exceptionOrNull()
                // For example, if register throws, the view shows that error; if it returns,
                // onKeyValidated is called.
                if (isAttached) validationError?.let(view::showKeyValidationError) ?: view.onKeyValidated()
                else currentState = PresenterState.KEY_VALIDATED
            }
        }
    }

    override fun onTermsAccepted() = model.acceptTerms()

    override fun onStarted() {
        super.onStarted()
        // With nothing parked, onStarted does nothing beyond the base call.
        val latestState = currentState ?: return
        when (latestState) {
            PresenterState.SUBSCRIPTION_FOUND -> view.onSubscriptionChecked(true)
            PresenterState.NO_SUBSCRIPTION_FOUND -> view.onSubscriptionChecked(false)
            // The rerun sets currentState again from its coroutine if terms are still not
            // accepted.
            PresenterState.NEED_ACCEPT_TERMS -> key
                ?.let(::requestKeyValidation)
            PresenterState.KEY_VALIDATED -> {
                validationError
                    ?.let(view::showKeyValidationError)
                    ?: view.onKeyValidated()
            }
        }
        // Cleared so each parked result is replayed only once.
        currentState = null
    }

    private fun logSubscriptionError(it: Throwable) {
        Timber.d(it, "Failed to check if subscription exists")
    }
}
