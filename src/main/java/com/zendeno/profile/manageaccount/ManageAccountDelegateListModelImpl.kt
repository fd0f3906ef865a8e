/*
 * Builds the list of contact entries shown for the account and removes entries on request.
 * delegateFlow rebuilds the whole list each time the repository's delegates or the contacts' valid
 * subscription keys change. On each rebuild it reads the stored user id, email and phone, so the
 * user's own entries reflect those values at that moment. Emails come first, then phone numbers,
 * and each group starts with the user's own primary entry. Repository delegates are deleted
 * through IamDelegateRepository, while subscription keys are removed from the stored preferences.
 */
package com.zendeno.profile.manageaccount

import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.ContactsRepository
import com.zendeno.profile.manageaccount.DelegateList.ProfileDelegate
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ManageAccountDelegateListModelImpl @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    private val preferencesRepository: PreferencesRepository,
    contactsRepository: ContactsRepository,
) : ManageAccountDelegateListModel {

    /**
     * combine emits only after both sources have produced a value, and then again on every later
     * emission from either one.
     */
    override val delegateFlow: Flow<List<ProfileDelegate>> = combine(
        iamDelegateRepository.delegatesFlow(),
        contactsRepository.validSubscriptionKeysFlow
    ) { delegates, contacts ->
        val userId = encryptedPreferencesRepository.userId()
        val userEmail = encryptedPreferencesRepository.userEmail()
        val userPhone = encryptedPreferencesRepository.userPhone()
        val accountEmailDelegate = if (userId != null && userEmail != null) {
            ProfileDelegate(
                delegateId = DelegateId("$userId:$userEmail"),
                delegateName = DelegateName(userEmail),
                delegateType = ProfileDelegate.DelegateType.Email,
                isValidated = true,
                isPrimary = true,
            )
        } else {
            null
        }
        // A delegate whose name equals the account email is dropped so the primary address is not
        // listed twice; only delegates with Approved status count as validated.
        val delegateEmails = delegates
            .asSequence()
            .filter { Patterns.EMAIL_ADDRESS.matches(it.name.id) && it.name.id != userEmail }
            .map { delegate ->
                ProfileDelegate(
                    delegateId = delegate.id,
                    delegateName = delegate.name,
                    delegateType = ProfileDelegate.DelegateType.Email,
                    isValidated = delegate.status == DelegateStatus.Approved,
                    isPrimary = false,
                )
            }
        val subscriptionEmails = contacts.asSequence()
            .filter { Patterns.EMAIL_ADDRESS.matches(it) }
            .map { key ->
                ProfileDelegate(
                    delegateId = DelegateId("$SUBSCRIPTION_DELEGATE_ID_PREFIX:$key"),
                    delegateName = DelegateName(key),
                    delegateType = ProfileDelegate.DelegateType.Email,
                    isValidated = false,
                    isPrimary = false,
                )
            }
        // listOfNotNull drops the primary entry when it is null, leaving only the delegate and
        // subscription emails.
        val emails = listOfNotNull(accountEmailDelegate) + delegateEmails + subscriptionEmails

        val accountPhoneDelegate = if (userId != null && userPhone != null) {
            ProfileDelegate(
                delegateId = DelegateId("$userId:$userPhone"),
                delegateName = DelegateName(userPhone),
                delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                isValidated = true,
                isPrimary = true,
            )
        } else {
            null
        }
        // Any delegate name that does not match the email pattern is treated as a phone number, so
        // each delegate lands in exactly one of the two groups unless it equals the user's own
        // email or phone.
        val delegatePhoneNumbers = delegates
            .asSequence()
            .filter { !Patterns.EMAIL_ADDRESS.matches(it.name.id) && it.name.id != userPhone }
            .map { delegate ->
                ProfileDelegate(
                    delegateId = delegate.id,
                    delegateName = delegate.name,
                    delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                    isValidated = delegate.status == DelegateStatus.Approved,
                    isPrimary = false,
                )
            }
        // Keys are split by the same email test as the delegates, so a key that is not an email is
        // shown as a phone number.
        val subscriptionPhones = contacts.asSequence()
            .filter { !Patterns.EMAIL_ADDRESS.matches(it) }
            .map { key ->
                ProfileDelegate(
                    delegateId = DelegateId("$SUBSCRIPTION_DELEGATE_ID_PREFIX:$key"),
                    delegateName = DelegateName(key),
                    delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                    isValidated = false,
                    isPrimary = false,
                )
            }
        val phoneNumbers =
            listOfNotNull(accountPhoneDelegate) + delegatePhoneNumbers + subscriptionPhones
        emails + phoneNumbers
    }

    override suspend fun deleteDelegate(delegateName: DelegateName): Either<DeleteDelegateError, Unit> =
        iamDelegateRepository.deleteDelegate(delegateName)

    /**
     * Takes the stored keys, removes the given key and writes the result back; a key that is not
     * stored leaves them unchanged.
     */
    override suspend fun deleteSubscription(subscriptionKey: String) {
        val currentSubscriptions =
            preferencesRepository.currentPreferences().subscriptionKeysAfterColloMigration
        preferencesRepository.update {
            it.copy(subscriptionKeysAfterColloMigration = currentSubscriptions - subscriptionKey)
        }
    }

    companion object {
        /**
         * Shared prefix for the ids of subscription entries built in delegateFlow.
         */
        const val SUBSCRIPTION_DELEGATE_ID_PREFIX = "subscription"
    }
}
