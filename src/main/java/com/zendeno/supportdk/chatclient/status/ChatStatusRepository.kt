/*
 * Combines Salesforce messaging config, account preferences and feature toggles into one flow of
 * ChatStatusResult. Any emission from a source re-runs the checks in order: the support toggle,
 * then a missing config, then chatStatus using the messaging toggle and login state.
 */
package com.zendeno.supportdk.chatclient.status

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatStatusRepository @Inject constructor(
  encryptedPreferencesRepository: EncryptedPreferencesRepository,
  salesforceConfigurationRepository: SalesforceConfigurationRepository,
  private val featureToggleRepository: FeatureToggleRepository,
) {
  /**
   * The toggle value is ignored; the flow is combined only so that a toggle change re-evaluates,
   * and the toggles are then read from the repository directly.
   */
  val statusFlow: Flow<ChatStatusResult> = combine(
    salesforceConfigurationRepository.messagingInAppFlow,
    encryptedPreferencesRepository.accountPreferencesFlow,
    featureToggleRepository.featureTogglesFlow,

  ) { salesforceConfig, accountPreferences, _ ->
    if (!featureToggleRepository.isSalesforceSupportEnabled()) {
      return@combine ChatStatusResult(ChatStatus.ChatFeatureIsNotAvailable)
    }

    // A null config gives Unknown before the login check, so even a logged-in user sees Unknown
    // until config arrives.
    if (salesforceConfig == null) {
      return@combine ChatStatusResult(ChatStatus.Unknown)
    }

    val messagingInAppEnabled = featureToggleRepository.isSalesforceMessagingInAppEnabled()

    ChatStatusResult(
      chatStatus(
        messagingInAppEnabled = messagingInAppEnabled,
        isLoggedIn = accountPreferences.isLoggedIn(),
      )
    )
  }
}

fun chatStatus(
  messagingInAppEnabled: Boolean = false,
  isLoggedIn: Boolean,
): ChatStatus = when {
  // Order matters: for (false, false) the result is ChatIsClosed, and for (true, false) it is
  // MessagingInAppAvailableNotLoggedIn.
  !messagingInAppEnabled -> ChatStatus.ChatIsClosed
  !isLoggedIn -> ChatStatus.MessagingInAppAvailableNotLoggedIn
  else -> ChatStatus.MessagingInAppAvailable
}
