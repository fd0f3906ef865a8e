/*
 * Turns BankID and IAM calls into ApiResult values whose failures are BankIdError instances,
 * reporting each failure through ErrorUtils.reportError wrapped in a BankIdException before
 * returning it unchanged. collectStatus reads an order's status and accepts only COMPLETE.
 * completeOrder and initiateAuthentication wrap the API client's calls. exchangeToken picks one of
 * three IAM requests based on the stored code and the refresh flag. The class keeps no mutable
 * state of its own.
 */
package app.bankid3

import account.EncryptedPreferencesRepository
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import bankid.api.data.CollectStatusResponse
import bankid.api.data.CollectStatusResponse.ProgressStatus
import bankid.api.data.CompleteOrderRequest
import com.zendeno.bankid.api.BankIdApiClient
import com.zendeno.bankid.api.CollectStatusError
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.BankIdErrorMappers
import com.zendeno.bankid.repositories.BankIdException
import com.zendeno.bankid.repositories.CollectData
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.iam.IamTokenManager

class BankIdRepository(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bankIdApiService: BankIdApiClient,
    private val iamRepository: IamTokenManager,
) {
    /**
     * Transport errors become CollectTimeout or GenericBankIdApiError, then any successful
     * response whose status is not COMPLETE is turned into a failure; for example a USER_SIGN
     * response returns Failure(BankIdError.UserSign) and is reported just like a network error.
     */
    suspend fun collectStatus(data: CollectData): ApiResult<CollectStatusResponse> {
        return bankIdApiService
            .collectWithTimeout(
                data.collectUrl,
                "YOUR_APP_ID",
            )
            .mapFailure { error: CollectStatusError ->
                when (error) {
                    is CollectStatusError.Timeout -> BankIdError.CollectTimeout
                    is CollectStatusError.BankIdApiError -> BankIdError.GenericBankIdApiError(error.error)
                }
            }
            .flatMap { collectStatusResponse: CollectStatusResponse ->
                when (collectStatusResponse.progressStatus) {
                    // The when is used as an expression, so it must name every ProgressStatus
                    // value; adding a status requires a new branch here.
                    ProgressStatus.COMPLETE -> ApiResult.Success(collectStatusResponse)
                    ProgressStatus.OUTSTANDING_TRANSACTION -> ApiResult.Failure(BankIdError.OutstandingTransaction)
                    ProgressStatus.NO_CLIENT -> ApiResult.Failure(BankIdError.NoClient)
                    ProgressStatus.STARTED -> ApiResult.Failure(BankIdError.Started)
                    ProgressStatus.USER_SIGN -> ApiResult.Failure(BankIdError.UserSign)
                    ProgressStatus.UNKNOWN -> ApiResult.Failure(BankIdError.Unknown)
                    ProgressStatus.ALREADY_IN_PROGRESS -> ApiResult.Failure(BankIdError.AlreadyInProgress)
                    ProgressStatus.EXPIRED_TRANSACTION -> ApiResult.Failure(BankIdError.ExpiredTransaction)
                    ProgressStatus.USER_CANCEL -> ApiResult.Failure(BankIdError.UserCancel)
                    ProgressStatus.CANCELLED -> ApiResult.Failure(BankIdError.Cancelled)
                }
            }.mapFailure { error ->
                error.also {
                    // This mapFailure runs after flatMap, so status-derived failures are reported
                    // as well as transport errors.
                    ErrorUtils.reportError(BankIdException("Error while collecting status", error))
                }
            }
    }

    /**
     * The url is sent as the request's autoStartToken, and any client error is wrapped in
     * GenericBankIdApiError.
     */
    suspend fun completeOrder(url: String, orderRef: String): ApiResult<Unit> {
        return bankIdApiService
            .initiate(CompleteOrderRequest(autoStartToken = url, orderRef = orderRef))
            .mapFailure { BankIdError.GenericBankIdApiError(it) }
            .mapFailure { error ->
                error.also {
                    ErrorUtils.reportError(BankIdException("Error while completing order", error))
                }
            }
    }

    suspend fun exchangeToken(
        clientId: String,
        refresh: Boolean,
    ): ApiResult<TokenData> {
        // Which IAM request runs depends on whether a code was stored: with no code,
        // fetchDeviceStatus is called and the refresh flag is ignored.
        val storedCode = encryptedPreferencesRepository.getStoredCode()

        val apiResult = if (storedCode == null) {
            iamRepository
                .fetchDeviceStatus(
                    clientId,
                    "https://localhost/callback/",
                )
                .mapFailure { BankIdError.GenericBankIdApiError(it) }
                .map { TokenData(it.accessToken) }
        } else {
            // With a stored code, refresh false exchanges the code, while refresh true calls
            // registerCertificate with askForEverything. Both results share the mapping below,
            // which uses BankIdErrorMappers.fromApiError instead of the generic wrapper used in
            // the no-code branch.
            if (!refresh) {
                iamRepository.exchangeToken(
                    clientId = clientId,
                    code = storedCode,
                    redirectUri = "https://localhost/callback/",
                )
            } else {
                iamRepository.registerCertificate(
                    clientId = clientId,
                    code = storedCode,
                    redirectUri = "https://localhost/callback/",
                    askForEverything = true,
                )
            }
                .mapFailure { BankIdErrorMappers.fromApiError(it) }
                .map { TokenData(it.accessToken) }
        }
        // Reporting happens once here and covers whichever of the three branches failed.
        return apiResult.mapFailure { error ->
            error.also {
                ErrorUtils.reportError(BankIdException("Error while exchanging token", error))
            }
        }
    }

    /**
     * Failures returned by initiateWithRetries are wrapped in GenericBankIdApiError and reported.
     */
    suspend fun initiateAuthentication(): ApiResult<InitiateBankIdResponse> {
        return bankIdApiService
            .initiateWithRetries()
            .mapFailure { error -> BankIdError.GenericBankIdApiError(error) }
            .mapFailure { error ->
                error.also {
                    ErrorUtils.reportError(BankIdException("Error while initiating authentication", error))
                }
            }
    }
}
