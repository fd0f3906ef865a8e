/*
 * Builds the profile's email and phone delegate list by combining the registered delegates with
 * the contact strings from contactsRepository.secondaryFlow, adding the account's stored email and
 * phone as primary entries. Each emission of either flow reruns the whole mapping.
 * PackageChecker.isValid splits both sources into Email and PhoneNumber delegates. The class also
 * passes deletion by id to the register-delegate repository and appends contact strings to stored
 * preferences.
 */
package profile.delegate

import account.EncryptedPreferencesRepository
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import app.api3.ParcelFlows
import delegate.DelegateStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import preferences.PreferencesRepository
import app.support.PackageChecker

internal class ProfileDelegateRepository(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateRepository: RegisterDelegateRepository,
    private val preferencesRepository: PreferencesRepository,
    contactsRepository: ParcelFlows,
    ) : ProfileDelegateProvider {

    companion object

     // The account's own email and phone come first, each followed by the matching
     // registered delegates and the unregistered subscription contacts.
     override val delegates: Flow<List<ProfileDelegate>> = iamDelegateRepository.observeDelegates()
             .combine(contactsRepository.secondaryFlow) { delegates, contacts ->
             val accountId = encryptedPreferencesRepository.getAccountId()
             // These are read inside the combine lambda, so they are fetched again on every
             // emission; a change to them alone does not emit, since only the two combined flows
             // trigger the lambda.
             val iamEmail = encryptedPreferencesRepository.getEmail()
             val iamPhone = encryptedPreferencesRepository.getPhone()
             val iamEmailDelegate = if (accountId != null && iamEmail != null) {
                 ProfileDelegate(
                     delegateId = DelegateId("$accountId:$iamEmail"),
                     delegateName = DelegateName(iamEmail),
                     delegateType = ProfileDelegate.DelegateType.Email,
                     isValidated = true,
                     isPrimary = true,
                 )
             } else {
                 null
             }
             // Registered delegates whose name passes PackageChecker.isValid are typed Email, and
             // one equal to the account email is dropped so the primary is not repeated;
             // isValidated is true only for Approved status.
             val emailDelegates = delegates.asSequence()
                 .filter { PackageChecker.getInstance().isValid(it.name.value) && it.name.value != iamEmail }
                 .map {
                     ProfileDelegate(
                         delegateId = it.id,
                         delegateName = it.name,
                         delegateType = ProfileDelegate.DelegateType.Email,
                         isValidated = it.status == DelegateStatus.Approved,
                         isPrimary = false,
                     )
                 }
                 .plus(
                     contacts.asSequence()
                         .filter { PackageChecker.getInstance().isValid(it) }
                         .map {
                             // Contact strings get the id "subscription:" plus the value and are
                             // never validated; they are not compared with the account email or
                             // with registered delegates.
                             ProfileDelegate(
                                 delegateId = DelegateId("subscription:$it"),
                                 delegateName = DelegateName(it),
                                 delegateType = ProfileDelegate.DelegateType.Email,
                                 isValidated = false,
                                 isPrimary = false,
                             )
                         }
                 )
             val iamPhoneDelegate = if (accountId != null && iamPhone != null) {
                 ProfileDelegate(
                     delegateId = DelegateId("$accountId:$iamPhone"),
                     delegateName = DelegateName(iamPhone),
                     delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                     isValidated = true,
                     isPrimary = true,
                 )
             } else {
                 null
             }

             // The negated check sends here each registered delegate the email branch rejected,
             // except one equal to the account phone, so every registered delegate lands in at
             // most one list.
             val phoneNumberDelegates = delegates.asSequence()
                 .filter { !PackageChecker.getInstance().isValid(it.name.value) && it.name.value != iamPhone }
                 .map {
                     ProfileDelegate(
                         delegateId = it.id,
                         delegateName = it.name,
                         delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                         isValidated = it.status == DelegateStatus.Approved,
                         isPrimary = false,
                     )
                 }
                 .plus(
                     contacts.asSequence()
                         .filter { !PackageChecker.getInstance().isValid(it) }
                         .map {
                             ProfileDelegate(
                                 delegateId = DelegateId("subscription:$it"),
                                 delegateName = DelegateName(it),
                                 delegateType = ProfileDelegate.DelegateType.PhoneNumber,
                                 isValidated = false,
                                 isPrimary = false,
                             )
                         }
                 )
             // The order is primary email, other emails, primary phone, other phones;
             // listOfNotNull drops a missing primary, so with no stored account id the list starts
             // with the registered email delegates.
             listOfNotNull(iamEmailDelegate) + emailDelegates +
                     listOfNotNull(iamPhoneDelegate) + phoneNumberDelegates
         }

    /**
     * Passes the id unchanged to the register-delegate repository's deleteDelegate and returns its
     * result.
     */
    suspend fun fetchDelegate(id: String) = iamDelegateRepository.deleteDelegate(id)

    suspend fun addContactPreference(value: String) {
        // The new contacts value is built from this earlier read, not from the lambda's
        // it.contacts, and value is added with + with no check here against existing entries.
        val contacts = preferencesRepository.readData().contacts
        preferencesRepository.updatePreferences {
            it.copy(contacts = contacts + value)
        }
    }
}
