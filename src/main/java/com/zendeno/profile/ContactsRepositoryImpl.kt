/*
 * Builds two derived flows from the account preferences, the general preferences and the delegate
 * list. The first flow filters the stored subscription keys and writes the filtered list back to
 * the preferences. The second flow merges that result with the names of delegates that are not yet
 * approved. Both flows recompute whenever any of their sources emits.
 */
package com.zendeno.profile

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.formatContact
import com.zendeno.common.utils.formatEmail
import com.zendeno.common.utils.formatPhoneNumber
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.formattedName
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Singleton
internal class ContactsRepositoryImpl @Inject constructor(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    iamDelegateRepository: IamDelegateRepository,
    preferencesRepository: PreferencesRepository,
) : ContactsRepository {

    /**
     * Emits only after all three sources have emitted at least once, and recomputes whenever any
     * of them changes.
     */
    override val validSubscriptionKeysFlow: Flow<List<String>> = combine(
        encryptedPreferencesRepository.accountPreferencesFlow,
        preferencesRepository.preferencesFlow,
        iamDelegateRepository.delegatesFlow(),
    ) { accountPreferences, preferences, delegates ->
        // Keys matching the user's own email or phone, or an existing delegate, are dropped
        val invalidSubscriptionKeys = preferences.subscriptionKeysAfterColloMigration.filter { key ->
            val formattedKey = key.formatContact()
            // Comparisons use formatted forms on both sides, so the same contact written in a
            // different format still counts as a match.
            formattedKey == accountPreferences.userEmail?.formatEmail() ||
                formattedKey == accountPreferences.userPhone?.formatPhoneNumber() ||
                delegates.map { it.name.id.formatContact() }.contains(formattedKey)
        }

        // List minus removes every occurrence of each invalid key, so for example ["a","b","a"]
        // minus ["a"] gives ["b"].
        val validSubscriptionKeys = preferences.subscriptionKeysAfterColloMigration - invalidSubscriptionKeys

        // Saves the filtered list, so dropped keys are removed from the stored preferences as well
        // as from the emitted value.
        preferencesRepository.update { prefs -> prefs.copy(subscriptionKeysAfterColloMigration = validSubscriptionKeys) }

        return@combine validSubscriptionKeys
    }

    /**
     * Calls delegatesFlow() a second time, so this flow subscribes to the delegates on its own,
     * apart from the keys flow.
     */
    override val unvalidatedContactsFlow: Flow<List<String>> = combine(
        iamDelegateRepository.delegatesFlow(),
        validSubscriptionKeysFlow,
    ) { delegates, subscriptionKeys ->
        val delegateNames = delegates
            .filter { it.status != DelegateStatus.Approved }
            .map { it.formattedName }

        // Subscription keys are shown in their formatted form, while delegates are shown by their
        // formatted names.
        val contactKeys = subscriptionKeys.map { it.formatContact() }

        // The sort uses reverse natural string order, so ["Ann","bob"] becomes ["bob","Ann"]
        // because lowercase letters sort after uppercase ones.
        return@combine (delegateNames + contactKeys).sortedDescending()
    }
}
