/*
 * Turns the Salesforce messaging configuration, the account preferences and the feature toggles
 * into one stream of chat statuses. Every emission from any of the three sources runs the mapping
 * again. The support toggle is checked first and overrides everything else. A null configuration
 * then gives Unknown, and otherwise chatStatus chooses between closed, available, and available
 * but not logged in.
 */
package com.zendeno.supportchat.chatclient.status

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Singleton
class ChatStatusRepository @Inject constructor(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    salesforceConfigurationRepository: SalesforceConfigurationRepository,
    private val featureToggleRepository: FeatureToggleRepository
) {
    /**
     * combine emits nothing until all three flows have emitted once. The toggles value is ignored
     * here and only makes the block read featureToggleRepository again.
     */
    val statusFlow: Flow<ChatStatusResult> = combine(
        salesforceConfigurationRepository.messagingInAppFlow,
        encryptedPreferencesRepository.accountPreferencesFlow,
        featureToggleRepository.featureTogglesFlow
    ) { messagingInAppConfiguration, accountPreferences, _ ->
        if (!featureToggleRepository.isSalesforceSupportEnabled()) {
            ChatStatusResult(status = ChatStatus.ChatFeatureIsNotAvailable)
        } else {
            when (messagingInAppConfiguration) {
                null -> ChatStatusResult(status = ChatStatus.Unknown)
                else -> {
                    val messagingInAppAvailable = featureToggleRepository.isSalesforceMessagingInAppEnabled()

                    ChatStatusResult(
                        status = chatStatus(
                            messagingInAppEnabled = messagingInAppAvailable,
                            isLoggedIn = accountPreferences.isLoggedIn(),
                        )
                    )
                }
            }
        }
    }
}

fun chatStatus(
    messagingInAppEnabled: Boolean = false,
    isLoggedIn: Boolean,
): ChatStatus = when {
    // The checks run in order, so a disabled channel wins: messagingInAppEnabled false with
    // isLoggedIn true still gives ChatIsClosed.
    !messagingInAppEnabled -> ChatStatus.ChatIsClosed
    !isLoggedIn -> ChatStatus.MessagingInAppAvailableNotLoggedIn
    else -> ChatStatus.MessagingInAppAvailable
}
