/*
 * Runs a BankID signing step for MyBox. R3 installs an error handler and shows progress at most
 * once while the bankIdOpened flag is set, and P3 collects a credentials state flow that either
 * fetches credentials or finishes the step. BankID results arrive through onBankIdResult. A token
 * is saved, and an error leads to an error display that can retry. The flag survives recreation
 * through the Parcelable State.
 */
package com.zendeno.sydatix.mybox.bankid.mvp

import android.os.Parcelable
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.BankIdResultListener
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.common.logging.logError
import com.zendeno.common.result.Either
import h.a.a.e.g.c
import h.a.a.e.g.f_2
import h.a.a.e.g.m_2
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MyBoxBankIdSigningPresenterImpl(
    model: MyBoxBankIdModel,
) : c<MyBoxBankIdSigningView, MyBoxBankIdModel>(model), MyBoxBankIdSigningPresenter, BankIdResultListener {
    /**
     * Set when R3 starts the flow and cleared only on the Finished state, so repeated R3 calls in
     * between launch nothing.
     */
    private var bankIdOpened = false

    init {
        // Keeps the "BankID opened" flag across state save and restore
        m_2.b(this) {
            d {
                State(hasOpenedBankId = bankIdOpened)
            }
            c { state ->
                state?.let { bankIdOpened = it.hasOpenedBankId }
            }
        }
    }

    override fun R3() {
        super.R3()

        if (!bankIdOpened) {
            bankIdOpened = true

            f_2.c(this).launch {
                e_4.setErrorHandler(M3()::exitWithError)
                M3().showProgress()
            }
        }
    }

    override fun P3() {
        super.P3()

        f_2.a(this).launch {
            // States are handled in emission order, and any state other than the two below is
            // ignored.
            e_4.myBoxCredentialsFlow.collect { state ->
                p.a.a.g("myBoxCredentialsFlow state: $state")
                when (state) {
                    MyBoxCredentialsState.RequiringMyBoxCredentials -> {
                        startPollingForMyBoxCredentials()
                    }
                    MyBoxCredentialsState.Finished -> {
                        // Clearing the flag lets a later R3 call start the flow again.
                        bankIdOpened = false
                        e_4.onFlowFinished()
                        M3().hideProgress()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onBankIdResult(result: Either<BankIdError, TokenData>) {
        when (result) {
            is Either.Left -> onBankIdError(result.value)
            is Either.Right -> e_4.saveToken(result.value.token)
        }
    }

    internal suspend fun startPollingForMyBoxCredentials() {
        // A Left result is logged, then passed on with retry, exit and mark-item callbacks; a
        // Right result's value is not used.
        when (val credentials = e_4.fetchCredentials()) {
            is Either.Left -> {
                logError(credentials.value, "Failed to get MyBox credentials")
                e_4.onCredentials(
                    credentials.value,
                    ::retryMyBoxCredentialsFetch,
                    { M3().exitWithError() },
                    { M3().markItem(e_4.itemId) },
                )
            }
            is Either.Right -> e_4.onNoCredentials()
        }
    }

    private fun onBankIdError(error: BankIdError) {
        f_2.a(this).launch {
            e_4.showBankIdError(error, ::retryMyBoxCredentialsFetch, { M3().exitWithError() })
        }
    }

    private fun retryMyBoxCredentialsFetch() {
        // Credentials are cleared before the same setup that R3 performs, so the retry starts from
        // an empty state.
        e_4.clearCredentials()
        f_2.c(this).launch {
            e_4.setErrorHandler(M3()::exitWithError)
            M3().showProgress()
        }
    }

    /**
     * A null state on restore leaves the flag unchanged.
     */
    @Parcelize
    data class State(
        val hasOpenedBankId: Boolean,
    ) : Parcelable
}
