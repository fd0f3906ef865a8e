/*
 * Helpers that keep the user's primary phone in line with their approved phone delegates and log
 * analytics when delegates are approved. Preference values (login state, user id, stored email and
 * phone) and a snapshot of the delegates table decide whether the API is asked to set or remove a
 * primary phone. After each successful API call, the caller's syncDelegates callback runs to
 * refresh local state. API errors are logged and never thrown.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DelegateName
import com.zendeno.network.delegate.IamDelegateApiService
import com.zendeno.persistence.PersistedProfileDelegateStatus
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.profile.registerdelegate.db.IamDelegateDbManager
import com.zendeno.profile.registerdelegate.db.isEmail
import com.zendeno.profile.registerdelegate.db.isPhone
import kotlinx.coroutines.flow.firstOrNull

/**
 * Email is checked before phone, so a delegate passing both checks counts as email. It is a
 * primary type only when its id equals the stored email or phone, and it is null when it is
 * neither, which makes logDelegateApproved skip it.
 */
private suspend fun resolveDelegateType(
    delegate: ProfileDelegate,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
): ProfileAnalytics.DelegateType? {
    return if (delegate.isEmail()) {
        val isPrimaryEmail = delegate.name.id == encryptedPreferencesRepository.userEmail()
        if (isPrimaryEmail) {
            ProfileAnalytics.DelegateType.PrimaryEmail
        } else {
            ProfileAnalytics.DelegateType.Email
        }
    } else if (delegate.isPhone()) {
        val isPrimaryPhone = delegate.name.id == encryptedPreferencesRepository.userPhone()
        if (isPrimaryPhone) {
            ProfileAnalytics.DelegateType.PrimaryPhone
        } else {
            ProfileAnalytics.DelegateType.Phone
        }
    } else {
        null
    }
}

// Returns the first phone delegate that has been approved, if any
private fun findApprovedPhoneDelegate(existingDelegates: List<ProfileDelegate>?): ProfileDelegate? {
    return existingDelegates
        ?.find { it.isPhone() && (it.status == PersistedProfileDelegateStatus.Approved) }
}

internal fun calcPrimaryPhoneDelegateCandidate(
    existingPrimaryPhone: String?,
    existingDelegates: List<ProfileDelegate>?,
): ProfileDelegate? {
    // A stored primary phone always blocks a candidate. For example, a null stored phone with
    // delegates [pending phone A, approved phone B] yields B.
    return if (existingPrimaryPhone == null) {
        findApprovedPhoneDelegate(existingDelegates)
    } else {
        null
    }
}

internal suspend fun ensureDelegateIsPrimaryIfAnyPhoneNumbersAvailable(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    iamDelegateDbManager: IamDelegateDbManager,
    iamDelegateApiService: IamDelegateApiService,
    syncDelegates: suspend () -> Unit
) {
    // Stops without calling the API when logged out or when no user id is stored.
    if (!encryptedPreferencesRepository.isLoggedIn()) return

    val userId = encryptedPreferencesRepository.userId() ?: return
    val existingPrimaryPhone = encryptedPreferencesRepository.userPhone()
    // Reads a single snapshot of the delegates flow; if the flow ends without emitting, the null
    // list yields no candidate.
    val existingDelegates = iamDelegateDbManager.delegatesFlow().firstOrNull()

    val primaryPhoneCandidate = calcPrimaryPhoneDelegateCandidate(existingPrimaryPhone, existingDelegates)

    primaryPhoneCandidate?.let { delegate ->
        setPhoneNumberAsPrimary(
            iamDelegateApiService = iamDelegateApiService,
            userId = userId,
            delegateName = delegate.name.id,
            syncDelegates = syncDelegates,
        )
    }
}

internal suspend fun setPhoneNumberAsPrimary(
    iamDelegateApiService: IamDelegateApiService,
    userId: String,
    delegateName: String,
    syncDelegates: suspend () -> Unit,
) {
    // syncDelegates runs only after a successful upgrade; a failure is only logged, so local
    // delegates keep their old state.
    iamDelegateApiService.upgradeDelegateToPrimaryPhoneNumber(userId, delegateName).let { result ->
        when (result) {
            is Either.Error -> result.value.log("Failed to upgrade delegate to primary phone")
            is Either.Success -> syncDelegates()
        }
    }
}

internal fun shouldSetDelegateToPrimaryPhone(
    existingDelegates: List<ProfileDelegate>?,
    currentDelegateName: DelegateName,
    isPhoneDelegateType: Boolean,
): Boolean {
    val hasExistingApprovedDelegate = findApprovedPhoneDelegate(existingDelegates) != null
    // True when the current name already belongs to a phone delegate in the list; a null list
    // gives false.
    val newDelegateUsneeded = existingDelegates?.any { it.name == currentDelegateName && it.isPhone() } ?: false

    // For a phone delegate already in the list, isPhoneDelegateType is ignored. It becomes primary
    // only when no approved phone delegate exists.
    if (newDelegateUsneeded) {
        return !hasExistingApprovedDelegate
    }

    // Otherwise both conditions must hold: with a null list and isPhoneDelegateType true, the
    // result is true.
    return isPhoneDelegateType && !hasExistingApprovedDelegate
}

internal suspend fun unsetPrimaryPhoneOfUser(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    iamDelegateApiService: IamDelegateApiService,
    syncDelegates: suspend () -> Unit
) {
    // Unlike the ensure path, this does not check login state; only a missing user id stops the
    // call.
    val userId = encryptedPreferencesRepository.userId() ?: return
    iamDelegateApiService.removePrimaryPhoneNumberOfUser(userId).let { response ->
        when (response) {
            is Either.Error -> response.value.log("Failed to upgrade delegate to primary phone")
            is Either.Success -> syncDelegates()
        }
    }
}

internal suspend fun logDelegateApproved(
    delegates: List<ProfileDelegate>,
    origin: ProfileAnalytics.DelegateOrigin,
    iamDelegateDbManager: IamDelegateDbManager,
    encryptedPreferencesRepository: EncryptedPreferencesRepository
) {
    // An approved delegate is logged only when getGarsaViaType returns non-null for its delegateId
    // and resolveDelegateType gives a type, so non-email, non-phone delegates are skipped.
    delegates.filter { it.status == PersistedProfileDelegateStatus.Approved }
        .forEach { approvedDelegate ->
            iamDelegateDbManager.getGarsaViaType(approvedDelegate.delegateId)?.also {
                resolveDelegateType(approvedDelegate, encryptedPreferencesRepository)?.also { delegateType ->
                    ProfileAnalytics.logDelegateApproved(
                        delegateType = delegateType,
                        origin = origin,
                    )
                }
            }
        }
}
