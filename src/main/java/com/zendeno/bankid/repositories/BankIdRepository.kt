/*
 * Wraps the BankID API service and the IAM repository in suspend calls that each return
 * Either<BankIdError, …>. Each call first turns its source's error type into a BankIdError. It
 * then ends with applyErrorAction, so every error path is logged as a BankIdException before it
 * reaches the caller. Status collection also turns each progress status other than COMPLETE into
 * its own error, so callers see success only when the order is complete. Token exchange reads the
 * stored access token from encrypted preferences to choose which IAM exchange to call.
 */
package com.zendeno.bankid.repositories

import com.zendeno.bankid.api.BankIdApiService
import com.zendeno.bankid.api.CollectStatusError
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.CollectStatusResponse
import com.zendeno.bankid.api.data.CompleteOrderRequest
import com.zendeno.bankid.api.data.CompleteOrderResponse
import com.zendeno.bankid.api.data.InitiateAuthenticationResponse
import com.zendeno.bankid.api.data.fromApiError as toBankIdApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.flatMapSuccess
import com.zendeno.common.either.ifError as applyErrorAction
import com.zendeno.common.either.mapError
import com.zendeno.common.either.mapSuccess
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.IamRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BankIdRepository @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bankIdApiService: BankIdApiService,
    private val iamRepository: IamRepository
) {

    /**
     * Polls the collect URL held in collectData. Timeout becomes CollectTimeout, and any other API
     * error is wrapped as GenericBankIdApiError.
     */
    suspend fun collectStatus(collectData: CollectData): Either<BankIdError, CollectStatusResponse> {
        return bankIdApiService.collectStatus(collectData.collectUrl, "YOUR_API_KEY")
            .mapError { error ->
                when (error) {
                    is CollectStatusError.Timeout -> BankIdError.CollectTimeout
                    is CollectStatusError.BankIdApiError -> BankIdError.GenericBankIdApiError(error.error)
                }
            }
            .flatMapSuccess { successValue ->
                when (successValue.progressStatus) {
                    // Only COMPLETE passes through. Each other status maps to its matching
                    // BankIdError, so in-progress states such as STARTED or USER_SIGN also come
                    // back as errors and are logged.
                    CollectStatusResponse.ProgressStatus.COMPLETE -> Either.Success(successValue)
                    CollectStatusResponse.ProgressStatus.OUTSTANDING_TRANSACTION -> Either.Error(BankIdError.OutstandingTransaction)
                    CollectStatusResponse.ProgressStatus.NO_CLIENT -> Either.Error(BankIdError.NoClient)
                    CollectStatusResponse.ProgressStatus.STARTED -> Either.Error(BankIdError.Started)
                    CollectStatusResponse.ProgressStatus.USER_SIGN -> Either.Error(BankIdError.UserSign)
                    CollectStatusResponse.ProgressStatus.UNKNOWN -> Either.Error(BankIdError.Unknown)
                    CollectStatusResponse.ProgressStatus.ALREADY_IN_PROGRESS -> Either.Error(BankIdError.AlreadyInProgress)
                    CollectStatusResponse.ProgressStatus.EXPIRED_TRANSACTION -> Either.Error(BankIdError.ExpiredTransaction)
                    CollectStatusResponse.ProgressStatus.USER_CANCEL -> Either.Error(BankIdError.UserCancel)
                    CollectStatusResponse.ProgressStatus.CANCELLED -> Either.Error(BankIdError.Cancelled)
                }
            }
            .applyErrorAction { error ->
                log(BankIdException("Error while collecting status", error))
            }
    }

    /**
     * Sends completeUrl and orderRef as a CompleteOrderRequest, and wraps any API error in
     * GenericBankIdApiError.
     */
    suspend fun completeOrder(completeUrl: String, orderRef: String): Either<BankIdError, CompleteOrderResponse> {
        return bankIdApiService.completeOrder(CompleteOrderRequest(completeUrl, orderRef))
            .mapError { BankIdError.GenericBankIdApiError(it) }
            .applyErrorAction { error ->
                log(BankIdException("Error while completing order", error))
            }
    }

    /**
     * levelUp only matters when an access token is stored. With none, the direct code exchange
     * runs whatever levelUp is.
     */
    suspend fun exchangeToken(code: String, levelUp: Boolean): Either<BankIdError, TokenData> {

        val accessToken = encryptedPreferencesRepository.accessToken()

        // Without a stored access token the code is exchanged directly, otherwise the existing token is exchanged
        return if (accessToken == null) {
            // The direct code exchange wraps IAM errors in GenericBankIdApiError, while both
            // token-exchange paths below convert theirs with fromApiError.
            iamRepository.bankIdCodeExchange(code, "https://localhost/callback/")
                .mapSuccess { TokenData(it.accessToken) }
                .mapError { BankIdError.GenericBankIdApiError(it) }
        } else {
            if (!levelUp) {
                iamRepository.bankIdTokenExchange(code, accessToken, "https://localhost/callback/")
            } else {
                // The level-up exchange passes an extra true argument that the plain token
                // exchange does not take.
                iamRepository.bankIdLevelUpTokenExchange(code, accessToken, "https://localhost/callback/", true)
            }
                .mapSuccess { TokenData(it.accessToken) }
                .mapError { it.toBankIdApiError() }
        }.applyErrorAction { error ->
            log(BankIdException("Error while exchanging token", error))
        }
    }

    /**
     * Starts a new BankID order. Errors become GenericBankIdApiError and are logged before being
     * returned.
     */
    suspend fun initiateAuthentication(): Either<BankIdError, InitiateAuthenticationResponse> {
        return bankIdApiService.initiateAuthentication()
            .mapError { BankIdError.GenericBankIdApiError(it) }
            .applyErrorAction { error ->
                log(BankIdException("Error while initiating authentication", error))
            }
    }
}
