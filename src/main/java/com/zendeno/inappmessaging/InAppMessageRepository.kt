/*
 * Keeps in-app messages from the backend and from local callers, and exposes them as flows that
 * are filtered by user rules and sorted by priority. refreshMessages stores the fetched list in
 * filteredMessagesState, and addMessage stores local entries in messagesState keyed by deep-link
 * target. combineMessages joins both with the toggle, preferences and theme flows, so a change to
 * any of them re-emits. Remote messages reach observers only after refreshMessages succeeds.
 * markMessageSeen records ids in preferences, which removes those messages from both sources on
 * the next emission.
 */
package com.zendeno.inappmessaging

import android.os.Build
import app.config3.ConsentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import inappmessaging.InAppRuleMatcher
import app.inappmessaging.api.MessagesRepository
import app.inappmessaging.api.RemoteInAppMessage
import app.preferences.OrderService
import app.dispatch.ApiResult
import app.settings3.SettingsStore
import ui.ThemeRepository

class InAppMessageRepository(
    private val api: MessagesRepository,
    private val commonPreferences: SettingsStore,
    private val featureToggleRepository: ConsentManager,
    private val preferencesRepository: OrderService,
    private val appThemeRepository: ThemeRepository
) {
    /**
     * Local messages keyed by target. The null key holds messages added without a view, and only
     * combineMessages() with its default null target reads them, as observeAllMessages does.
     */
    private val messagesState =
        MutableStateFlow<Map<DeepLinkTarget?, List<InAppMessagingData>>>(emptyMap())
    private val filteredMessagesState = MutableStateFlow<List<RemoteInAppMessage>>(emptyList())

    private fun combineMessages(target: DeepLinkTarget? = null): Flow<List<InAppMessagingData>> {
        return combine(
            featureToggleRepository.settingsFlow,
            preferencesRepository.state,
            appThemeRepository.themeFlow,
            filteredMessagesState,
            messagesState
        ) { enabled, preferences, appTheme, messages, messagesByTarget ->
            if (!enabled) {
                // A false toggle hides everything without clearing either state, so the messages
                // come back when the toggle emits true again.
                return@combine emptyList()
            }
            // Get messages from messagesState for the given target
            val remoteMessagesForView = messagesByTarget[target] ?: emptyList()
            // The country code is read from getUserProfile on each emission and is not a combined
            // flow, so a profile change alone does not trigger re-filtering. A remote message the
            // mapper turns into null is dropped.
            val allMessages =
                messages.filter { message ->
                    InAppRuleMatcher.matchesRule(
                        message.id,
                        isCountryChecked = preferences.featureFlags.isCountryChecked,
                        simpleDeviceId = preferences.deviceId ?: "",
                        platform = message.rules?.platform ?: emptyList(),
                        dismissedMessages = preferences.dismissedInAppMessagingIds,
                        target = target,
                        view = message.rules?.view?.mapNotNull { DeepLinkTarget.fromString(it) }
                            ?: emptyList(),
                        countryCode = commonPreferences.getUserProfile().countryCode,
                        market = message.rules?.market ?: emptyList(),
                        preview = message.rules?.preview ?: emptyList(),
                        appVersion = "8.66",
                        minAppVersion = message.rules?.minAppVersion,
                        sdk = Build.VERSION.SDK_INT,
                        osVersion = message.rules?.osVersion,
                        startTime = message.from,
                        endTime = message.to
                    )
                }.mapNotNull { message ->
                    InAppMessageMapper.toInAppMessage(
                        message,
                        commonPreferences.getUserProfile().countryCode,
                        appTheme
                    )
                }
            // Drop locally added messages that were dismissed
            val matchingRemoteMessages =
                remoteMessagesForView.filter { !preferences.dismissedInAppMessagingIds.contains(it.messageId) }

            // Non-dismissable and more severe messages come first
            (allMessages + matchingRemoteMessages).sortedBy { message ->
                val dismissableScore = if (message.isDismissable) 5 else 0

                // Lower scores sort first. A non-dismissable CriticalWarning scores 0+1=1, a
                // non-dismissable Announcement 4, and a dismissable CriticalWarning 5+1=6, so
                // every non-dismissable message precedes every dismissable one. sortedBy is
                // stable, so equal scores keep remote-before-local order and the remote
                // created-descending order.
                val messageTypeScore = when (message.messageType) {
                    InAppMessagingData.MessageType.CriticalWarning -> 1
                    InAppMessagingData.MessageType.Warning -> 2
                    InAppMessagingData.MessageType.Info -> 3
                    InAppMessagingData.MessageType.Announcement -> 4
                }

                (dismissableScore + messageTypeScore)
            }
        }
    }

    /**
     * Appends without de-duplication, so adding the same data twice shows it twice until
     * clearMessages.
     */
    fun addMessage(view: DeepLinkTarget?, data: InAppMessagingData) {
        messagesState.update { currentMessages ->
            currentMessages.toMutableMap().also { messages ->
                //  add only the specific view
                messages[view] = (messages[view] ?: emptyList()) + data
            }
        }
    }

    /**
     * Keeps only the messages the mapper reports as dismissible, at most three, in the priority
     * order from combineMessages.
     */
    fun observeViewMessages(view: DeepLinkTarget): Flow<List<InAppMessagingData>> =
        combineMessages(view).map { messages ->
            messages.filter(InAppMessageMapper::isDismissible).take(3)
        }

    /**
     * Maps the fetched messages without rule filtering and without storing them in any state.
     * first() suspends until the theme flow emits, and the theme is sampled only once.
     */
    suspend fun fetchMessages(): ApiResult<List<InAppMessagingData>> {
        return when (val messagesResult = api.fetchMessages()) {
            is ApiResult.Failure -> messagesResult
            is ApiResult.Success -> {
                ApiResult.Success(messagesResult.value.messages.mapNotNull { message ->
                    InAppMessageMapper.toInAppMessage(
                        message,
                        commonPreferences.getUserProfile().countryCode,
                        appThemeRepository.themeFlow.first()
                    )
                })
            }
        }
    }

    /**
     * Appends the id to the dismissed list. The preferences flow then re-emits and both message
     * sources drop it.
     */
    suspend fun markMessageSeen(messageId: String) {
        preferencesRepository.updatePreferences { preferences ->
            preferences.copy(dismissedInAppMessagingIds = preferences.dismissedInAppMessagingIds + messageId)
        }
    }

    /**
     * Clears only locally added messages. The remote list in filteredMessagesState stays.
     */
    fun clearMessages() {
        messagesState.value = emptyMap()
    }

    suspend fun refreshMessages(): ApiResult<Unit> {
        val enabled = featureToggleRepository.isUserChoiceSet()
        // When no user choice is set, returns success without fetching, leaving any earlier remote
        // list in place.
        if (!enabled) return ApiResult.Success(Unit)
        return when (val messagesResult = api.fetchMessages()) {
            is ApiResult.Failure -> messagesResult
            is ApiResult.Success -> {
                // Orders the messages newest first by created. A failure returns before this,
                // keeping the previous list.
                val sortedMessages = messagesResult.value.messages
                    .sortedByDescending { it.created }

                filteredMessagesState.value = sortedMessages
                ApiResult.Success(Unit)
            }
        }
    }

    /**
     * Emits the highest-priority splash-screen message, or null when none matches.
     */
    fun observeAllMessages(): Flow<InAppMessagingData?> =
        combineMessages().map { messages ->
            messages.filter {
                (InAppMessageMapper.isSplashScreen(it))
            }.take(1).firstOrNull()
        }
}
