package com.zendeno.collo.register

import android.annotation.SuppressLint
import android.os.Parcelable
import e80.a_2
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import w6.BasePresenter
import w6.addTo
import w6.disposables
import w6.presenterScope
import w6.stateRestoration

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

    private var currentState: PresenterState? = null
    private var validationError: Throwable? = null
    private var key: String? = null

    init {
        // Key, state and error survive recreation through a Parcelable snapshot; a null snapshot
        // leaves the fields untouched.
        stateRestoration {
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
     * When no view is attached the result is kept as a pending state and delivered by
     * applyPendingState once a view attaches.
     */
    private fun onSubscriptionFound(isFound: Boolean) {
        if (isViewAttached())
            view.onSubscriptionChecked(isFound)
        else currentState =
            if (isFound) PresenterState.SUBSCRIPTION_FOUND else PresenterState.NO_SUBSCRIPTION_FOUND
    }

    override fun checkSubscriptionExists(key: String) {
        model.subscriptionExists(key)
            .w()
            .j(::onSubscriptionFound, ::logSubscriptionError)
            .addTo(disposables)
    }

    override fun requestKeyValidation(key: String) {
        this.key = key
        presenterScope.launch {
            val isTermsAccepted = model.areTermsAccepted()
            if (!isTermsAccepted) {
                //open accept terms screen
                currentState = PresenterState.NEED_ACCEPT_TERMS
                view.openAcceptTerms()
            }
        }
    }

    override fun applyPendingState() {
        super.applyPendingState()
        // Pending state is consumed once; nothing runs when no result arrived while detached.
        val latestState = currentState ?: return
        when (latestState) {
            PresenterState.SUBSCRIPTION_FOUND -> view.onSubscriptionChecked(true)
            PresenterState.NO_SUBSCRIPTION_FOUND -> view.onSubscriptionChecked(false)
            // Re-runs validation with the stored key so the terms check repeats for the new view;
            // a null key skips it.
            PresenterState.NEED_ACCEPT_TERMS -> key
                ?.let(::requestKeyValidation)
            PresenterState.KEY_VALIDATED -> {
                // A stored validation error takes priority; success is reported only when there is
                // none.
                validationError
                    ?.let(view::showKeyValidationError)
                    ?: view.onKeyValidated()
            }
        }
        // Cleared so the same pending result is not replayed on the next attach.
        currentState = null
    }

    private fun logSubscriptionError(it: Throwable) {
        a_2.a.d(it, "Failed to check if subscription exists")
    }
}
