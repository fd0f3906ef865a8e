/*
 * Defines the model contract for BankID signing: two flows expose the step-up and level-up stages,
 * a suspending poll fetches credentials for an item, and the remaining methods set the loading,
 * error and success screen content. Button callbacks are passed in so that the screen's buttons
 * call back into the caller.
 */
package com.zendeno.bankid.signing.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError
import com.zendeno.common.either.Either
import com.zendeno.data.BankIdSigningExtras
import kotlinx.coroutines.flow.Flow

internal interface BankIdSigningModel : PresenterModel {

    val stepUpStateFlow: Flow<BankIdSigningState.StepUp>

    val levelUpStateFlow: Flow<BankIdSigningState.LevelUp>

    /**
     * The result is either a credentials error on the left or Unit on the right when polling
     * succeeds.
     */
    suspend fun startPollingForCredentials(itemId: String): Either<BankIdSigningCredentialsError, Unit>

    fun startLoading(onCancelClicked: () -> Unit)

    fun onCredentialsReceived()

    fun resetCredentialData()

    fun setBankIdTokenResult(accessToken: String)

    suspend fun setBankIdErrorViewModel(
        bankIdError: BankIdError,
        onRetryClicked: () -> Unit,
        onCloseClicked: () -> Unit,
    )

    /**
     * Unlike the BankID error variant, this also takes a change-location callback and the signing
     * extras.
     */
    suspend fun setErrorViewModel(
        error: BankIdSigningCredentialsError,
        onRetryClicked: () -> Unit,
        onCloseClicked: () -> Unit,
        onChangeLocationClicked: () -> Unit,
        bankIdSigningExtras: BankIdSigningExtras,
    )

    suspend fun setSuccessViewModel(bankIdSigningExtras: BankIdSigningExtras)
}
