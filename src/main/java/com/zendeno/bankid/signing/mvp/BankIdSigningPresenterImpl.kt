/*
 * Drives a BankID signing screen: it opens BankID once when the screen starts, receives the token
 * result through the listener callback, and exits with success or error as the model's state
 * changes. handleSigningExtras must run before onAttached, because getExtras throws while extras
 * is null. While attached, the presenter collects either the step-up or the level-up state flow,
 * chosen by the extras type. The item id and the opened flag are saved and restored across
 * recreation, but the extras are not.
 */
package com.zendeno.bankid.signing.mvp

import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@ActivityScoped
internal class BankIdSigningPresenterImpl @Inject constructor(model: BankIdSigningModel) :
    BasePresenter<BankIdSigningView, BankIdSigningModel>(model),
    BankIdSigningPresenter,
    BankIdTokenListener {

    /**
     * Guards onStarted so BankID opens at most once until a Finished state clears it; it is also
     * kept in the saved State.
     */
    private var hasOpenedBankId = false
    private var itemId: String? = null
    private var extras: BankIdSigningExtras? = null
    /**
     * requireNotNull throws IllegalArgumentException if extras was never set through
     * handleSigningExtras.
     */
    private fun getExtras() = requireNotNull(extras)

    init {
        stateRestoration<State> {
            saveState { State(itemId, hasOpenedBankId) }
            restoreState { state ->
                if (state != null) {
                    // The saved string is wrapped in ItemId and its id is read back before it is
                    // stored.
                    itemId = state.itemId?.let { ItemId(it).id }
                    hasOpenedBankId = state.hasOpenedBankId
                }
            }
        }
    }

    private fun handleError(error: BankIdError) {
        attachedScope.launch {
            // Retry runs startSigning again, and close exits the screen with an error.
            model.setBankIdErrorViewModel(error, { startSigning() }, { view.exitWithError() })
        }
    }

    private fun startSigning() {
        // Credentials of an earlier attempt are forgotten before BankID is opened again.
        model.resetCredentialData()
        // Unlike onStarted, a retry neither checks nor sets hasOpenedBankId.
        startedScope.launch {
            model.startLoading(view::exitWithError)
            view.openBankId()
        }
    }

    private suspend fun requestStepUpCredentials() {
        // itemId is set only by StepUp extras or by restored state, and this runs only on the
        // step-up flow.
        when (val result = model.startPollingForCredentials(itemId!!)) {
            is Either.Success -> model.onCredentialsReceived()
            is Either.Error -> {
                val error = result.value
                error.log("Failed to get StepUp credentials")
                // The error view gets retry, close and change-location actions, and the last of
                // these needs itemId again.
                model.setErrorViewModel(
                    error = error,
                    onRetryClicked = { startSigning() },
                    onCloseClicked = { view.exitWithError() },
                    onChangeLocationClicked = { view.openChangeLocation(itemId!!) },
                    bankIdSigningExtras = getExtras(),
                )
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        attachedScope.launch {
            // StepUp extras follow the step-up state; all other extras follow the level-up state.
            if (getExtras() is BankIdSigningExtras.StepUp) {
                // requestStepUpCredentials suspends inside the collector, so later states are
                // handled only after polling returns.
                model.stepUpStateFlow.collect { state ->
                    when (state) {
                        is BankIdSigningState.StepUp.RequiringAccessToken -> Unit
                        is BankIdSigningState.StepUp.RequiringCredentials -> requestStepUpCredentials()
                        is BankIdSigningState.StepUp.Finished -> {
                            // Clearing the flag lets the next onStarted open BankID again.
                            hasOpenedBankId = false
                            model.setSuccessViewModel(getExtras())
                            view.exitWithSuccess()
                        }
                    }
                }
            } else {
                model.levelUpStateFlow.collect { state ->
                    when (state) {
                        // Waiting for BankID leaves the screen unchanged; only a token finishes it.
                        BankIdSigningState.LevelUp.WaitingForBankIdToken -> Unit
                        BankIdSigningState.LevelUp.Finished -> {
                            hasOpenedBankId = false
                            model.setSuccessViewModel(getExtras())
                            view.exitWithSuccess()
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
                model.startLoading(view::exitWithError)
                view.openBankId()
            }
        }
    }

    override fun handleSigningExtras(bankIdSigningExtras: BankIdSigningExtras) {
        // Other extras types leave any earlier or restored itemId as it was.
        if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
            itemId = bankIdSigningExtras.itemId.id
        }
        this.extras = bankIdSigningExtras
    }

    /**
     * Errors go to the BankID error view; on success only the access token is passed on, and the
     * rest of TokenData is unused here.
     */
    override fun onBankIdTokenResult(result: Either<BankIdError, TokenData>) {
        when (result) {
            is Either.Error -> handleError(result.value)
            is Either.Success -> model.setBankIdTokenResult(result.value.accessToken)
        }
    }

    /**
     * Because extras is not part of State, handleSigningExtras must be called again after
     * recreation before onAttached.
     */
    @Parcelize
    data class State(
        val itemId: String?,
        val hasOpenedBankId: Boolean
    ) : Parcelable

}
