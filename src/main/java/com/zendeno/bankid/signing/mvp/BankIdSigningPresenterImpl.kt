package com.zendeno.bankid.signing.mvp

import android.os.Parcelable
import apiresult.ApiResult
import bankid.ResultListener
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import app.errorreporting.ErrorUtils
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import presenter.Presenter
import presenter.attachedScope
import presenter.registerSavedState
import presenter.startedScope
import app.loading.BankIdScreen
import signing.BankIdSigningPresenter

class BankIdSigningPresenterImpl(model: BankIdSigningModel) : Presenter<BankIdScreen, BankIdSigningModel>(model),
    BankIdSigningPresenter,
    ResultListener {

    /**
     * Saved and restored with the instance state, so a recreated presenter does not open BankID a
     * second time.
     */
    private var hasOpenedBankId = false
    private var itemId: String? = null
    private var extras: BankIdSigningExtras? = null
    /**
     * Throws if called before handleSigningExtras has supplied extras; onAttached and the StepUp
     * error path both depend on that ordering.
     */
    private fun getExtras() = requireNotNull(extras)

    init {
        registerSavedState {
            save { State(itemId, hasOpenedBankId) }
            restore { state ->
                if (state != null) {
                    state as State
                    // The restored id is passed through ItemId and its id is kept, rather than
                    // storing the raw saved string.
                    itemId = state.itemId?.let { ItemId(it).id }
                    hasOpenedBankId = state.hasOpenedBankId
                }
            }
        }
    }

    private fun handleError(error: BankIdError) {
        attachedScope.launch {
            // The retry callback restarts signing; the other callback leaves the screen with an
            // error.
            model.handleSigningError(error, { startSigning() }, { view.exitWithError() })
        }
    }

    private fun startSigning() {
        // Any dialog already shown is dismissed before a new one is shown, so two dialogs are
        // never stacked.
        model.dismissDialog()
        startedScope.launch {
            model.showDialog(view::exitWithError)
            view.dismiss()
        }
    }

    private suspend fun requestStepUpCredentials() {
        // Only reached from the StepUp flow, where handleSigningExtras has set itemId; the !!
        // throws otherwise.
        when (val result = model.submitSigningText(itemId!!)) {
            is ApiResult.Success -> model.finishSigning()
            is ApiResult.Failure -> {
                val error = result.error
                val reason = "Failed to get StepUp credentials"
                ErrorUtils.reportError(error, reason)
                model.handleCredentialsError(
                    error = error,
                    onSkip = { startSigning() },
                    onTryAgain = { view.exitWithError() },
                    onAuthenticateOnDevice = { view.showError(itemId!!) },
                    extras = getExtras()
                )
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        attachedScope.launch {
            // StepUp extras follow signingFlow; all other extras follow statusFlow instead.
            if (getExtras() is BankIdSigningExtras.StepUp) {
                model.signingFlow.collect { state ->
                    when (state) {
                        is SigningState.Pending.Polling -> Unit
                        is SigningState.Pending.RequiringCredentials -> requestStepUpCredentials()
                        is SigningState.Pending.Idle -> {
                            // Clearing the flag lets the next onStarted open BankID again for the
                            // reloaded extras.
                            hasOpenedBankId = false
                            model.loadSigningExtras(getExtras())
                            view.showLoading()
                        }
                    }
                }
            } else {
                model.statusFlow.collect { state ->
                    when (state) {
                        // A cancelled signing leaves the screen unchanged; only a success reloads.
                        SigningState.Finished.Cancelled -> Unit
                        SigningState.Finished.Succeeded -> {
                            hasOpenedBankId = false
                            model.loadSigningExtras(getExtras())
                            view.showLoading()
                        }
                    }
                }
            }
        }
    }

    override fun onStarted() {
        super.onStarted()
        // BankID is opened only once; the flag is kept across state restoration
        if (!hasOpenedBankId) {
            hasOpenedBankId = true
            startedScope.launch {
                model.showDialog(view::exitWithError)
                view.dismiss()
            }
        }
    }

    override fun handleSigningExtras(bankIdSigningExtras: BankIdSigningExtras) {
        if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
            // Only StepUp extras carry an item id; other kinds keep any id already restored.
            itemId = bankIdSigningExtras.itemId
        }
        this.extras = bankIdSigningExtras
    }

    override fun onResult(result: ApiResult<TokenData, BankIdError>) {
        when (result) {
            is ApiResult.Failure -> handleError(result.error)
            is ApiResult.Success -> model.showMessage(result.value.token)
        }
    }

    @Parcelize
    data class State(
        val itemId: String?,
        val hasOpenedBankId: Boolean
    ) : Parcelable

}
