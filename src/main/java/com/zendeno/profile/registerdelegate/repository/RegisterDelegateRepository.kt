/*
 * Keeps the signed-in user's delegate contacts in step between the remote persons API and the
 * local delegate store. Write calls (create, delete, resend OTP, validate OTP) go to the API and
 * turn ApiError into error types for each screen. Create and delete then refresh the local list,
 * set sync pending and start the delegate job. refreshDelegates is the shared read path: it
 * fetches emails and phone numbers, sorts and maps them, runs upgrades, selects approved entries
 * and replaces the stored list. Screens read the store through observeDelegates.
 */
package com.zendeno.profile.registerdelegate.repository

import ab0.d_2
import account.EncryptedPreferencesRepository
import app.analytics2.ProfileAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.data.DelegateId
import com.zendeno.iam.IamTokenManager
import app.delivery2.ProfileGarsaViaData
import app.delivery2.VerificationMethod
import delegates.DelegateMappers
import app.delegate2.DelegateUpgrader
import jobs.JobStarter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.ProfileDelegate
import api.persons.PersonsRepository
import result.ApiResult
import app.settings3.SettingsStore
import app.delegate.DelegateRepository

class RegisterDelegateRepository(
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateApiService: PersonsRepository,
    private val iamRepository: IamTokenManager,
    private val iamDelegateDbManager: DelegateRepository,
    private val zendeNoJobStarter: JobStarter,
) {

    /**
     * With no stored user id this returns Success and changes nothing, so a missing user is not
     * reported as an error here.
     */
    private suspend fun refreshDelegates(origin: ProfileAnalytics.ScreenOrigin): ApiResult<Unit, ApiError> {
        val userId = encryptedPreferencesRepository.getUserId() ?: return ApiResult.Success(Unit)
        // coroutineScope waits for the launched user-info fetch and for fetchAccess2, and yields
        // only the fetchAccess2 result; an exception in the launched child cancels the scope and
        // is rethrown.
        val personsResponse = coroutineScope {
            launch { iamRepository.fetchAndPersistUserInfo() }
            iamDelegateApiService.fetchAccess2(userId)
        }

        return when (personsResponse) {
            is ApiResult.Failure -> personsResponse
            is ApiResult.Success -> {
                // Emails and phone numbers are merged and ordered by approvedAt, then by
                // requestedAt; a null timestamp falls back to d_2.B. For example, two entries with
                // equal approvedAt are ordered by their requestedAt.
                val allDelegates = (personsResponse.value.emails + personsResponse.value.phoneNumbers)
                    .sortedWith(compareBy({ it.approvedAt?.epochSecondsToDateTime() ?: d_2.B }, { it.requestedAt?.epochSecondsToDateTime() ?: d_2.B }))
                    .map(DelegateMappers::toDelegate)

                // Upgrade old delegates where needed and update the local data accordingly.
                DelegateUpgrader.upgradeApprovedDelegates(
                    localDelegates = allDelegates,
                    origin = origin,
                    delegateRepository = iamDelegateDbManager,
                    encryptedPreferencesRepository = encryptedPreferencesRepository,
                )

                // Each approved delegate is passed to selectDelegate before replaceDelegates
                // writes the whole list.
                allDelegates.filter {
                    DelegateMappers.isApproved(it.status)
                }.forEach {
                    iamDelegateDbManager.selectDelegate(it.delegateId)
                }

                // Runs after the upgrade and selection steps, so the stored list is the mapped
                // server list.
                iamDelegateDbManager.replaceDelegates(allDelegates)
                ApiResult.Success(Unit)
            }
        }
    }

    suspend fun enableIam() {
        // Forces an immediate sync through the token manager; validateOtp makes the same call
        // after a successful approval.
        iamRepository.runExclusive(forceImmediateSync = true)
    }

    suspend fun createDelegate(
        contact: String,
        origin: ProfileAnalytics.ScreenOrigin,
        force: Boolean = false,
    ): ApiResult<DelegateOwnerStep, CreateDelegateError> {
        // Without a user id, creation fails with NoUserId before any network call.
        val userId = encryptedPreferencesRepository.getUserId()
            ?: return ApiResult.Failure(CreateDelegateError.NoUserId)

        // Check whether the contact is an old delegate that needs an upgrade.
        val currentDelegates = iamDelegateDbManager.observeDelegates().first()
        // Reads only the first snapshot of stored delegates; the result is sent as requestApproval
        // on the grant call.
        val contactType = DelegateUpgrader.shouldUpgradeDelegate(currentDelegates, contact, force)
        return iamDelegateApiService.grantAccessWithRetry(userId = userId, contact = contact, requestApproval = contactType)
            .mapFailure { error -> mapCreateError(error) }
            .flatMap {
                // Refresh runs only after the grant succeeds. If it fails, the whole call fails
                // with the mapped refresh error, and the local save and job start are skipped.
                val refreshResponse = refreshDelegates(origin)

                if (refreshResponse is ApiResult.Failure) {
                    ApiResult.Failure(mapCreateError(refreshResponse.error))
                } else {
                    val responseId = DelegateId(it.delegateId)
                    val newDelegateData =
                        ProfileGarsaViaData(
                            delegateId = responseId,
                            verificationMethod = when (it.delegateNeedsApproval) {
                                // Only true picks Approval; any other value gives Otp.
                                true ->
                                    VerificationMethod.Approval

                                else ->
                                    VerificationMethod.Otp
                            },
                            key = it.key,
                        )

                    iamDelegateDbManager.saveDelegate(newDelegateData)

                    // Sync is marked pending before the delegate job starts.
                    commonPreferences.setSyncPending(true)
                    zendeNoJobStarter.startDelegateJob()

                    // The returned step matches the verification method saved above:
                    // approval-needed gives DelegateOwnerApproval, otherwise Otp, both with the
                    // same id.
                    ApiResult.Success(
                        when {
                            it.delegateNeedsApproval ->
                                DelegateOwnerStep.DelegateOwnerApproval(responseId)

                            else ->
                                DelegateOwnerStep.Otp(responseId)
                        },
                    )
                }
            }
    }

    /**
     * Maps HTTP codes to create errors: 400 gives InvalidFormat, 409 UserExists, 429
     * TooManyRequests. Any other code, such as 500, and parse failures become UnknownError
     * carrying the original error.
     */
    private fun mapCreateError(error: ApiError): CreateDelegateError {
        return when (error) {
            is ApiError.NetworkError ->
                CreateDelegateError.NetworkError

            is ApiError.HttpError -> when (error.errorCode) {
                400 ->
                    CreateDelegateError.InvalidFormat

                409 ->
                    CreateDelegateError.UserExists

                429 ->
                    CreateDelegateError.TooManyRequests

                else ->
                    CreateDelegateError.UnknownError(error)
            }

            is ApiError.FailedToParse ->
                CreateDelegateError.UnknownError(error)
        }
    }

    /**
     * Emits a new mapped list each time the stored delegates change, turning the stored status
     * into the profile status through DelegateMappers.
     */
    fun observeDelegates(): Flow<List<ProfileDelegate>> {
        return iamDelegateDbManager.observeDelegates().map { delegates ->
            delegates.map {
                ProfileDelegate(
                    id = it.delegateId,
                    name = it.name,
                    status = DelegateMappers.toDelegateStatus(it.status),
                )
            }
        }
    }

    suspend fun deleteDelegate(delegateId: String): ApiResult<Unit, DeleteDelegateError> {
        val userId = encryptedPreferencesRepository.getUserId()
            ?: return ApiResult.Failure(DeleteDelegateError.NoUserId())

        // An HTTP 422 from the remove call is turned into Success; every other error stays a
        // failure.
        val deleteResponse = iamDelegateApiService.removeAccessWithRetry(delegateId, userId)
            .recoverData { apiError ->
                // A 422 response is treated as a successful deletion.
                when (apiError) {
                    is ApiError.HttpError ->
                        when (apiError.errorCode) {
                            422 -> ApiResult.Success(Unit)
                            else -> ApiResult.Failure(apiError)
                        }

                    else ->
                        ApiResult.Failure(apiError)
                }
            }

        // The result of the refresh is ignored; only the remove result decides what this method
        // returns.
        if (deleteResponse is ApiResult.Success) {
            refreshDelegates(
                ProfileAnalytics.ScreenOrigin.DelegateList,
            )
            commonPreferences.setSyncPending(true)
            zendeNoJobStarter.startDelegateJob()
        }

        // The API error is wrapped in DeleteDelegateError so callers see one error type.
        return if (deleteResponse is ApiResult.Failure) {
            ApiResult.Failure(DeleteDelegateError.DeleteDelegateApiError(deleteResponse.error))
        } else {
            ApiResult.Success(Unit)
        }
    }

    /**
     * The delegate types offered depend only on the country code in the stored user profile.
     */
    fun getAvailableDelegateTypes(): List<String> {
        val countryCode = commonPreferences.getUserProfile().countryCode
        return DelegateUpgrader.getLocalesForCountry(countryCode)
    }

    suspend fun getDelegateInfo(delegateId: String) = iamDelegateDbManager.getDelegateOption(delegateId)

    suspend fun getDelegateName(delegateId: String) = iamDelegateDbManager.fetchDelegateName(delegateId)

    suspend fun deleteDelegateLocally(delegateId: String) = iamDelegateDbManager.findDelegate(delegateId)

    suspend fun saveDelegateLocally(delegateId: String) = iamDelegateDbManager.selectDelegate(delegateId)

    suspend fun resendOtp(delegateId: String): ApiResult<Unit, ResendOtpError> {
        // Errors map as: network gives NetworkError, 400 gives InvalidId, 429 gives
        // TooManyRequests, and anything else gives GenericError.
        return iamDelegateApiService.removePhoneNumberRemote(delegateId).mapFailure {
            when (it) {
                is ApiError.NetworkError -> ResendOtpError.NetworkError
                is ApiError.FailedToParse -> ResendOtpError.GenericError(it)
                is ApiError.HttpError -> when (it.errorCode) {
                    400 -> ResendOtpError.InvalidId
                    429 -> ResendOtpError.TooManyRequests
                    else -> ResendOtpError.GenericError(it)
                }
            }
        }.map {
            // On success the returned id and key are stored with the Otp method, so the next code
            // is checked against the new key.
            iamDelegateDbManager.saveDelegate(
                ProfileGarsaViaData(
                    delegateId = DelegateId(it.delegateId),
                    verificationMethod = VerificationMethod.Otp,
                    key = it.key,
                ),
            )

            Unit
        }
    }

    suspend fun upgradeDelegates() {
        // The refresh is handed to the upgrader as a callback; this method does no refresh of its
        // own.
        DelegateUpgrader.upgradeStoredDelegates(encryptedPreferencesRepository, iamDelegateDbManager, iamDelegateApiService) {
            refreshDelegates(ProfileAnalytics.ScreenOrigin.DelegateList)
        }
    }

    suspend fun requestDelegateAccess(phoneNumber: String) {
        // Without a user id, this returns silently and no upgrade is attempted.
        val userId = encryptedPreferencesRepository.getUserId() ?: return
        DelegateUpgrader.applyDelegateUpgrade(iamDelegateApiService, userId, phoneNumber) {
            enableIam()
            refreshDelegates(ProfileAnalytics.ScreenOrigin.DelegateList)
        }
    }

    suspend fun syncAllDelegates() {
        // The callback first forces an IAM sync and then refreshes the local list, in that order.
        DelegateUpgrader.upgradeToPrimaryPhone(encryptedPreferencesRepository, iamDelegateApiService) {
            enableIam()
            refreshDelegates(ProfileAnalytics.ScreenOrigin.DelegateList)
        }
    }

    suspend fun validateOtp(
        userId: String,
        delegateId: String,
        code: String,
    ): ApiResult<Unit, ValidateOtpError> {
        // Only HTTP 400 is read as a wrong code; other HTTP codes and parse failures become
        // GenericError.
        val approveDelegateResponse = iamDelegateApiService.approveDelegateWithRetry(userId, delegateId, code).mapFailure {
            when (it) {
                is ApiError.HttpError -> when (it.errorCode) {
                    400 -> ValidateOtpError.InvalidCode
                    else -> ValidateOtpError.GenericError(it)
                }
                is ApiError.NetworkError -> ValidateOtpError.NetworkError
                is ApiError.FailedToParse -> ValidateOtpError.GenericError(it)
            }
        }

        return when (approveDelegateResponse) {
            is ApiResult.Failure -> approveDelegateResponse
            is ApiResult.Success -> {
                // Success forces an immediate sync but does not refresh the local delegate list.
                iamRepository.runExclusive(forceImmediateSync = true)
                ApiResult.Success(Unit)
            }
        }
    }

    companion object {
        /**
         * Turns epoch seconds into a d_2 through d_2.J; it is used only for the sort keys in
         * refreshDelegates.
         */
        private fun Long.epochSecondsToDateTime(): d_2 =
            d_2.J(this)
    }
}
