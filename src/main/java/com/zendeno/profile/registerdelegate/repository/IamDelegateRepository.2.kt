/*
 * Manages the signed-in user's delegates: it creates and deletes them, resends and validates OTPs
 * through the API, and mirrors the server's delegate list into the local database. createDelegate
 * and deleteDelegate call syncDelegates directly, and several other methods pass it as a callback.
 * syncDelegates fetches the list, sorts it, drops registration data for resolved delegates and
 * persists the rest, and delegatesFlow exposes the stored rows. Registration keys are stored per
 * delegate id after create or resend and read back through getOtpKey for validateOtp. Most calls
 * need a user id from encrypted preferences.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.flatMapSuccess
import com.zendeno.common.either.ifError
import com.zendeno.common.either.ifSuccess
import com.zendeno.common.either.mapSuccess
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.iam.IamRepository
import com.zendeno.network.delegate.IamDelegateApiService
import com.zendeno.network.delegate.RemoteGetDelegatesResponse
import com.zendeno.persistence.PersistedGarsaViaType
import com.zendeno.persistence.ProfileGarsaViaData
import com.zendeno.persistence.SelectProfileDelegate
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.registerdelegate.ProfileDelegate
import com.zendeno.profile.registerdelegate.db.IamDelegateDbManager
import com.zendeno.work.ZendeNoJobStarter
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

/**
 * One shared instance that holds only injected collaborators, so all state lives in preferences,
 * the database and the server.
 */
@Singleton
class IamDelegateRepository @Inject constructor(
    private val preferences: CommonPreferences,
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val apiService: IamDelegateApiService,
    private val iamRepository: IamRepository,
    private val dbManager: IamDelegateDbManager,
    private val jobStarter: ZendeNoJobStarter,
) {

    /**
     * Returns DelegateOwnerApproval when the server says the delegate needs approval, otherwise
     * Otp, and in both cases only after the server call and a sync have succeeded.
     */
    suspend fun createDelegate(
        delegateName: DelegateName,
        origin: ProfileAnalytics.DelegateOrigin,
        phoneDelegateType: Boolean = false,
    ): Either<CreateDelegateError, CreateDelegateData> {
        // Without a stored user id it fails with NoUserId before any database read or network
        // call.
        val userId = encryptedPreferences.userId()
            ?: return Either.Error(CreateDelegateError.NoUserId)

        // Only the first emitted snapshot of stored delegates is used, or null if the flow
        // completes without emitting, together with phoneDelegateType, to decide whether the
        // server should make this delegate primary.
        val setDelegateToPrimary = shouldSetDelegateToPrimaryPhone(
            dbManager.delegatesFlow().firstOrNull(),
            delegateName,
            phoneDelegateType,
        )

        // HTTP 400 maps to InvalidFormat, 409 to UserExists and 429 to TooManyRequests, and any
        // other code to UnknownError. A success with a null body is turned into UnknownError
        // wrapping FailedToParse.
        val response = when (val result = apiService.createDelegate(userId, delegateName.id, setDelegateToPrimary)) {
            is Either.Error -> return Either.Error(
                when (val error = result.value) {
                    is ApiError.HttpError -> when (error.errorCode) {
                        HttpURLConnection.HTTP_BAD_REQUEST -> CreateDelegateError.InvalidFormat
                        HttpURLConnection.HTTP_CONFLICT -> CreateDelegateError.UserExists
                        429 -> CreateDelegateError.TooManyRequests
                        else -> CreateDelegateError.UnknownError(error)
                    }
                    ApiError.NetworkError -> CreateDelegateError.NetworkError
                    is ApiError.FailedToParse -> CreateDelegateError.UnknownError(error)
                },
            )
            is Either.Success -> result.value
                ?: return Either.Error(CreateDelegateError.UnknownError(ApiError.FailedToParse(Error("Empty create delegate response"))))
        }
        // Sync failures use the same mapping and return early, so the local registration data
        // below is not written even though the server call above already succeeded.
        syncDelegates(origin)
            .ifError {
                return Either.Error(
                    when (it) {
                        is ApiError.HttpError -> when (it.errorCode) {
                            HttpURLConnection.HTTP_BAD_REQUEST -> CreateDelegateError.InvalidFormat
                            HttpURLConnection.HTTP_CONFLICT -> CreateDelegateError.UserExists
                            429 -> CreateDelegateError.TooManyRequests
                            else -> CreateDelegateError.UnknownError(it)
                        }
                        ApiError.NetworkError -> CreateDelegateError.NetworkError
                        is ApiError.FailedToParse -> CreateDelegateError.UnknownError(it)
                    },
                )
            }

        // The two branches differ only in the stored type and the returned case, and both store
        // the server's key under the new delegate id.
        if (response.delegateNeedsApproval) {
            dbManager.insertProfileGarsaViaData(
                ProfileGarsaViaData(
                    delegateId = DelegateId(response.delegateId),
                    type = PersistedGarsaViaType.Approval,
                    otpKey = response.key,
                ),
            )

            // The dirty flag is set before the sync job is scheduled, so the job can see that push
            // settings need resending.
            preferences.isProfilePushSettingsDirty = true
            jobStarter.schedulePushNotificationSync()

            return Either.Success(
                CreateDelegateData.DelegateOwnerApproval(
                    delegateId = DelegateId(response.delegateId),
                ),
            )
        } else {
            dbManager.insertProfileGarsaViaData(
                ProfileGarsaViaData(
                    delegateId = DelegateId(response.delegateId),
                    type = PersistedGarsaViaType.Otp,
                    otpKey = response.key,
                ),
            )

            preferences.isProfilePushSettingsDirty = true
            jobStarter.schedulePushNotificationSync()

            return Either.Success(
                CreateDelegateData.Otp(
                    delegateId = DelegateId(response.delegateId),
                ),
            )
        }
    }

    /**
     * Each time the database flow emits, its rows are mapped into ProfileDelegate, converting the
     * stored status with toDelegateStatus.
     */
    fun delegatesFlow(): Flow<List<ProfileDelegate>> = dbManager.delegatesFlow()
        .map { delegates ->
            delegates.map { delegate ->
                ProfileDelegate(delegate.delegateId, delegate.name, delegate.status.toDelegateStatus())
            }
        }

    suspend fun deleteDelegate(
        delegateName: DelegateName,
    ): Either<DeleteDelegateError, Unit> {
        val userId = encryptedPreferences.userId()
            ?: return Either.Error(DeleteDelegateError.NoUserId())

        // On HTTP 422 the lambda does not return, so execution continues to the sync and the call
        // reports success. Any other error returns immediately without syncing or touching push
        // settings.
        apiService.deleteDelegate(delegateName.id, userId)
            .ifError {
                // HTTP 422 is treated as success
                if (it is ApiError.HttpError && it.errorCode == 422) {
                    Either.Success(Unit)
                } else {
                    return Either.Error(DeleteDelegateError.DeleteDelegateApiError(it))
                }
            }

        // The sync result is ignored, so the deletion is reported as successful even if refreshing
        // the list fails.
        syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)

        preferences.isProfilePushSettingsDirty = true
        jobStarter.schedulePushNotificationSync()
        return Either.Success(Unit)
    }

    /**
     * Removes only the locally stored registration data for this id.
     */
    suspend fun deleteDelegateOtpRegistrationData(
        delegateId: DelegateId,
    ) {
        dbManager.deleteDelegateRegistrationData(delegateId)
    }

    suspend fun ensureDelegateIsPrimaryIfAnyPhoneNumbersAvailable() {
        // The sync is passed in as a callback, so whether and when it runs is decided by the
        // top-level helper.
        ensureDelegateIsPrimaryIfAnyPhoneNumbersAvailable(
            encryptedPreferencesRepository = encryptedPreferences,
            iamDelegateDbManager = dbManager,
            iamDelegateApiService = apiService,
        ) {
            syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)
        }
    }

    suspend fun forceRefreshAccessToken() {
        // The refreshed token returned here is discarded; the call is made only for its side
        // effect of fetching from the server.
        iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
    }

    suspend fun getDelegate(
        delegateId: DelegateId,
    ): SelectProfileDelegate? = dbManager.getDelegate(delegateId)

    suspend fun getDelegateName(
        delegateId: DelegateId,
    ): DelegateName? = dbManager.getDelegateName(delegateId)

    /**
     * Returns the key written by createDelegate or resendOtp. It is null if none was stored or if
     * a later sync removed it after the delegate was resolved.
     */
    suspend fun getOtpKey(
        delegateId: DelegateId,
    ): String? = dbManager.getOtpKey(delegateId)

    suspend fun resendOtp(
        delegateId: DelegateId,
    ): Either<ResendOtpError, Unit> {
        // Unlike createDelegate, there is no 409 case: 400 means InvalidId, 429 means
        // TooManyRequests, and everything else becomes GenericError.
        val response = when (val result = apiService.resendOtp(delegateId = delegateId.id)) {
            is Either.Error -> return Either.Error(
                when (val error = result.value) {
                    is ApiError.HttpError -> when (error.errorCode) {
                        HttpURLConnection.HTTP_BAD_REQUEST -> ResendOtpError.InvalidId
                        429 -> ResendOtpError.TooManyRequests
                        else -> ResendOtpError.GenericError(error)
                    }
                    is ApiError.NetworkError -> ResendOtpError.NetworkError
                    is ApiError.FailedToParse -> ResendOtpError.GenericError(error)
                },
            )
            is Either.Success -> result.value
                ?: return Either.Error(ResendOtpError.GenericError(ApiError.FailedToParse(Error("Empty resend OTP response"))))
        }

        // The delegate id is taken from the response, not from the argument, and the row is always
        // stored with the Otp type.
        dbManager.insertProfileGarsaViaData(
            ProfileGarsaViaData(
                delegateId = DelegateId(response.delegate_id),
                type = PersistedGarsaViaType.Otp,
                otpKey = response.key,
            ),
        )
        return Either.Success(Unit)
    }

    suspend fun setPhoneNumberAsPrimary(delegateName: String) {
        // Without a user id this silently does nothing.
        val userId = encryptedPreferences.userId() ?: return
        setPhoneNumberAsPrimary(
            iamDelegateApiService = apiService,
            userId = userId,
            delegateName = delegateName,
        ) {
            // The token is refreshed before the sync, presumably so that the primary-number change
            // is reflected in the token used afterwards.
            forceRefreshAccessToken()
            syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)
        }
    }

    suspend fun syncDelegates(origin: ProfileAnalytics.DelegateOrigin):
        Either<ApiError, Unit> {
        // Without a user id this reports success and leaves the stored delegates unchanged.
        val userId = encryptedPreferences.userId() ?: return Either.Success(Unit)
        // The user info fetch runs concurrently with getDelegates, and coroutineScope waits for
        // both. An exception thrown by the launched child fails the scope and propagates from
        // here.
        return coroutineScope {
            launch { iamRepository.fetchAndPersistUserInfo() }
            apiService.getDelegates(userId)
        }
            .mapSuccess { response ->
                (response?.emails.orEmpty() + response?.phoneNumbers.orEmpty())
                    .asSequence()
                    .sortedWith(
                        compareBy<RemoteGetDelegatesResponse.RemoteDelegate> {
                            // Emails and phone numbers are merged, then ordered by approval time
                            // with unapproved ones last via Instant.MAX, with ties broken by
                            // request time. For example, approvals at 50 and 100 plus one
                            // unapproved delegate sort as 50, 100, then the unapproved one. A null
                            // response yields an empty list.
                            it.approvedAt?.toInstant() ?: Instant.MAX
                        }.thenBy {
                            it.requestedAt?.toInstant() ?: Instant.MAX
                        },
                    )
                    .mapNotNull { remoteDelegate -> remoteDelegate.toProfileDelegate() }
                    .toList()
            }
            .ifSuccess { delegates -> logDelegateApproved(delegates, origin, dbManager, encryptedPreferences) }
            .ifSuccess { delegates ->
                val resolvedDelegates = delegates.filter { it.status.isResolved() }
                // Resolved delegates no longer need their approval or OTP registration data, so it
                // is deleted before the list is saved.
                resolvedDelegates.forEach { resolvedDelegate ->
                    dbManager.deleteDelegateRegistrationData(
                        delegateId = resolvedDelegate.delegateId,
                    )
                }
            }
            .flatMapSuccess { delegates ->
                dbManager.insertProfileDelegate(delegates)
                // An empty list is still inserted, so what happens to previously stored rows
                // depends on insertProfileDelegate.
                Either.Success(Unit)
            }
    }

    suspend fun unsetPrimaryPhoneOfUser() {
        // The token refresh and sync are passed as a callback, so they run only when the helper
        // invokes it.
        unsetPrimaryPhoneOfUser(
            encryptedPreferencesRepository = encryptedPreferences,
            iamDelegateApiService = apiService,
        ) {
            forceRefreshAccessToken()
            syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)
        }
    }

    /**
     * HTTP 400 means the code was wrong; every other HTTP code and any parse failure become
     * GenericError. Registration data is not deleted here; a later sync removes it once the
     * delegate is resolved.
     */
    suspend fun validateOtp(
        pinCode: String,
        delegateId: DelegateId,
        otpKey: String,
    ): Either<ValidateOtpError, Unit> =
        when (val result = apiService.validateOtp(pinCode = pinCode, delegateId = delegateId.id, key = otpKey)) {
            is Either.Error -> Either.Error(
                when (val error = result.value) {
                    is ApiError.HttpError -> if (error.errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        ValidateOtpError.InvalidCode
                    } else {
                        ValidateOtpError.GenericError(error)
                    }
                    ApiError.NetworkError -> ValidateOtpError.NetworkError
                    is ApiError.FailedToParse -> ValidateOtpError.GenericError(error)
                },
            )
            is Either.Success -> {
                // On success the token is force-refreshed and its result ignored, so a failed
                // refresh still yields Success.
                iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
                Either.Success(Unit)
            }
        }
}

/**
 * Interprets the value as seconds since the epoch, not milliseconds.
 */
private fun Long.toInstant() = Instant.ofEpochSecond(this)
