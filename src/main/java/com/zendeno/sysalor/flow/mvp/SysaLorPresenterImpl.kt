/*
 * Runs a BankID-based credentials flow. On attach it collects the model's credential state,
 * fetching credentials when required and showing the item id when finished. onStart opens the
 * BankID view only while a flag is unset, and that flag is saved and restored through the
 * parcelable State. Token results arrive through onTokenResult. A success saves the token to the
 * model. A failure is tracked as a cancel or a failure, then passed to the model with retry and
 * exit callbacks. A retry resets the model and reopens the view.
 */
package com.zendeno.sysalor.flow.mvp

import android.os.Parcel
import android.os.Parcelable
import arch.android.mvp.base.presenter.BasePresenter
import arch.android.mvp.base.presenter.bindState
import arch.android.mvp.base.presenter.mainScope
import arch.android.mvp.base.presenter.presenterScope
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.sysalor.flow.mvp.SysaLorCredentialsState.Finished
import com.zendeno.sysalor.flow.mvp.SysaLorCredentialsState.RequiringSysaLorCredentials
import com.zendeno.sysalor.flow.toSysaLorResult
import com.zendeno.core.analytics.SysaLorTracker
import com.zendeno.core.analytics.SysaLorTracker.ErrorType
import com.zendeno.core.logging.ErrorLogger
import com.zendeno.core.result.Outcome
import com.zendeno.core.result.isNetworkError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class SysaLorPresenterImpl(model: SysaLorModel) :
    BasePresenter<SysaLorView, SysaLorModel>(model), SysaLorPresenter, BankIdTokenListener {

    /**
     * Set just before the BankID view is shown and cleared only on Finished, so a repeated onStart
     * does not reopen BankID while a flow is under way.
     */
    private var bankIdOpened = false

    init {
        bindState {
            saveState {
                State(bankIdOpened)
            }

            restoreState {
                // Null when there is no saved state, in which case the flag keeps its default of
                // false.
                if (it != null) {
                    bankIdOpened = it.hasOpenedBankId
                }
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
        presenterScope.launch {
            model.observeCredentials().collect { state ->
                Timber.d("sysaLorCredentialsFlow state: $state")
                when (state) {
                    // fetchSysaLor suspends inside the collector, so later states are not handled
                    // until the fetch returns.
                    RequiringSysaLorCredentials -> fetchSysaLor()
                    Finished -> {
                        // Cleared so that a later onStart opens BankID again.
                        bankIdOpened = false
                        model.onFinished()
                        view.showItemId(model.getItemId())
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onTokenResult(result: Outcome<BankIdError, TokenData>) {
        when (result) {
            is Outcome.Success -> model.saveToken(result.value.token)
            is Outcome.Failure -> onBankIdError(result.value)
        }
    }

    override fun onStart() {
        super.onStart()
        // The first onStart sets the flag and shows the view; a second onStart while the flag is
        // still true does nothing.
        if (!bankIdOpened) {
            bankIdOpened = true
            mainScope.launch {
                model.setExitWithError(view::exitWithError)
                view.showSysaLor()
            }
        }
    }

    override fun onBackPressed() {
        // Launched in GlobalScope, so the tracking call is not cancelled along with the presenter
        // scope.
        GlobalScope.launch {
            SysaLorTracker.instance.trackBackPressed(model.getItemId(), model.getSysaLor().toSysaLorResult())
        }
    }

    private fun onBankIdError(error: BankIdError) {
        presenterScope.launch {
            // A cancellation is tracked apart from other failures, but both paths then reach
            // handleBankIdError.
            if (error !is BankIdError.Cancelled) {
                SysaLorTracker.instance.trackFailure(
                    type = if (error is BankIdError.NetworkError && error.cause.isNetworkError()) {
                        ErrorType.NoConnection
                    } else {
                        ErrorType.Error
                    },
                    error = error.message ?: "NotApplicable",
                    null,
                    problemItemId = model.getItemId(),
                    sysaLorResult = model.getSysaLor().toSysaLorResult()
                )
            } else {
                SysaLorTracker.instance.trackCancelled(model.getItemId(), model.getSysaLor().toSysaLorResult())
            }
            model.handleBankIdError(error, { retrySysaLorFetch() }, { view.exitWithError() })
        }
    }

    /**
     * Called from the credential state collector. A success notifies the model; a failure is
     * logged only when loggable, then passed to the model with retry and exit callbacks.
     */
    internal suspend fun fetchSysaLor() {
        when (val result = model.fetchCredentials()) {
            is Outcome.Success -> model.onCredentialsFetched()
            is Outcome.Failure -> {
                val error = result.value
                if (error.isLoggable()) {
                    ErrorLogger.log(error, "Failed to get SysaLor")
                }
                model.handleFetchError(error, { retrySysaLorFetch() }, { view.exitWithError() })
            }
        }
    }

    private fun retrySysaLorFetch() {
        // Resets the model synchronously, before the coroutine re-registers the exit callback and
        // shows BankID again.
        model.resetState()
        mainScope.launch {
            SysaLorTracker.instance.trackRetry(model.getItemId(), model.getSysaLor().toSysaLorResult())
            model.setExitWithError(view::exitWithError)
            view.showSysaLor()
        }
    }

    /**
     * Parcels only the flag, written as the int 1 or 0. createFromParcel treats any nonzero int as
     * true.
     */
    data class State(val hasOpenedBankId: Boolean) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (hasOpenedBankId) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State = State(parcel.readInt() != 0)
                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }
}
