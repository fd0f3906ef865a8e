/*
 * Removes subscription keys that match the user's own email, phone number or a delegate's name,
 * writes the remaining keys back to preferences, and publishes them. combinedFlow runs on every
 * emission of the account preferences, the preference state or the delegates. filteredFlow joins
 * its output with the labels of delegates that are not Approved.
 */
package app.api3

import account.EncryptedPreferencesRepository
import app.core.formatInternational
import app.core.normalizePhoneNumber
import app.core.toLowerCaseRoot
import app.preferences.OrderService
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import delegate.DelegateStatus
import delegate.displayLabel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class PreferencesCombiner(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    iamDelegateRepository: RegisterDelegateRepository,
    preferencesRepository: OrderService,
) : ParcelFlows {
    private val combinedFlow =
        combine(
            encryptedPreferencesRepository.accountPreferences,
            preferencesRepository.state,
            iamDelegateRepository.observeDelegates(),
        ) { encryptedAccountPreferences, preferences, delegates ->
            val email = encryptedAccountPreferences.email
            val phoneNumber = encryptedAccountPreferences.phoneNumber
            // Keys that belong to the user's own email, phone number or delegates
            val newSubscriptions =
                preferences.subscriptionKeysAfterColloMigration.filter { subscriptionKey ->
                    subscriptionKey.normalizePhoneNumber() == email?.toLowerCaseRoot() ||
                        subscriptionKey.normalizePhoneNumber() == phoneNumber?.formatInternational() ||
                        delegates.map { it.name.normalizePhoneNumber() }.contains(
                            subscriptionKey.normalizePhoneNumber(),
                        )
                }
            // Subtracting a list drops every occurrence of its elements, so keys [a, b, a] with
            // match [a] leave [b].
            val allSubscriptions = preferences.subscriptionKeysAfterColloMigration - newSubscriptions
            // Running the filter again on its own output, with the same email, phone and
            // delegates, removes nothing, so a pass triggered by this write stores the same list.
            preferencesRepository.updatePreferences {
                it.copy(subscriptionKeysAfterColloMigration = allSubscriptions)
            }

            allSubscriptions
        }

    private val filteredFlow =
        combine(iamDelegateRepository.observeDelegates(), combinedFlow) { delegates, subscribed ->
            val unarchivedDelegates =
                delegates.filter { it.status != DelegateStatus.Approved }
            val delegateNames =
                unarchivedDelegates.map { it.displayLabel() }
            // For example, one Approved delegate and one other delegate plus a remaining key k
            // give [label of the other delegate, normalized k].
            val normalizedSubscribed = subscribed.map { it.normalizePhoneNumber() }

            (delegateNames + normalizedSubscribed).toList()
        }

    override val primaryFlow: Flow<List<String>>
        get() = filteredFlow

    override val secondaryFlow: Flow<List<String>?>
        get() = combinedFlow
}
