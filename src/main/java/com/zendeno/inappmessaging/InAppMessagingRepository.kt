/*
 * Keeps a cache of remote in-app messages and a separate store of developer-added messages, and
 * turns them into filtered, ordered lists that the UI observes. updateMessages fills the remote
 * cache from the API, and addDevMessage or resetDevMessage change the developer store.
 * messagesFlow combines both stores with the feature toggle, the user preferences and the app
 * theme, so every observed list is recomputed when any of them changes. Remote messages must pass
 * InAppMessagingRulesMatcher, and all messages are hidden once their id is recorded as dismissed.
 */
package com.zendeno.inappmessaging

import android.os.Build
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.inappmessaging.api.InAppMessagingApiService
import app.inappmessaging.api.RemoteInAppMessage
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@Singleton
class InAppMessagingRepository @Inject constructor(
    private val apiService: InAppMessagingApiService,
    internal val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val preferencesRepository: PreferencesRepository,
    private val appThemeRepository: AppThemeRepository,
) {

    /**
     * Holds remote messages newest first by created, and only updateMessages writes to it. The
     * later sortedBy is stable, so newest-first order survives among messages of equal priority.
     */
    private val messages: MutableStateFlow<List<RemoteInAppMessage>> = MutableStateFlow(emptyList())
    
    /**
     * Keyed by view, where the null key holds the messages that splashMessageFlow reads, because
     * messagesFlow defaults view to null.
     */
    private val devMessages: MutableStateFlow<Map<InAppMessagingView?, List<InAppMessagingData>>> =
        MutableStateFlow(emptyMap())

    suspend fun updateMessages(): Either<ApiError, Unit> {
        // When the toggle is off, this returns success without calling the API and leaves the
        // cached messages as they were.
        if (!featureToggleRepository.inAppMessagingEnabled()) return Either.Success(Unit)

        return when (val response = apiService.getMessages()) {
            is Either.Error -> Either.Error(response.value)
            is Either.Success -> {
                messages.value = response.value.messages.sortedByDescending { it.created }
                Either.Success(Unit)
            }
        }
    }

    fun addDevMessage(view: InAppMessagingView?, data: InAppMessagingData) {
        devMessages.update { current ->
            val viewMessages = current[view] ?: emptyList()
            // Adding a map replaces the entry for view with the old list plus data, so the same
            // data added twice shows up twice.
            current + mapOf(view to viewMessages + data)
        }
    }

    fun splashMessageFlow(): Flow<InAppMessagingData?> = messagesFlow()
        .map { messages -> messages.filter { it.isSplash() }.take(1).firstOrNull() }

    /**
     * At most three inline messages, taken after the priority sort.
     */
    fun bannerMessagesFlow(view: InAppMessagingView): Flow<List<InAppMessagingData>> = messagesFlow(view)
        .map { messages -> messages.filter { it.isInline() }.take(3) }

    private fun messagesFlow(
        view: InAppMessagingView? = null,
    ): Flow<List<InAppMessagingData>> = combine(
        featureToggleRepository.inAppMessagingEnabledFlow,
        preferencesRepository.preferencesFlow,
        appThemeRepository.appThemeFlow,
        messages,
        devMessages,
    ) { inAppMessagingEnabled, preferences, selectedTheme, remoteMessages, devMessages ->
        if (!inAppMessagingEnabled) return@combine emptyList()

        // Developer messages skip the rules matcher and are filtered only by dismissed id.
        val devViewMessages = (devMessages[view] ?: emptyList()).filter { message ->
            message.id.id !in preferences.dismissedInAppMessagingIds
        }

        // Missing rules are passed as empty lists or null, and a missing deviceId is passed as an
        // empty string.
        val filteredMessages = remoteMessages.filter { remoteMessage ->
            InAppMessagingRulesMatcher.matches(
                remoteMessage.id,
                preferences.deviceId ?: "",
                preferences.featureFlags.inAppMessagingPreviewsEnabled,
                remoteMessage.rules?.preview ?: emptyList(),
                preferences.dismissedInAppMessagingIds,
                view,
                remoteMessage.rules?.view?.mapNotNull { ruleView ->
                    InAppMessagingView.fromValue(ruleView)
                } ?: emptyList(),
                remoteMessage.rules?.platform ?: emptyList(),
                commonPreferences.country.countryCode,
                remoteMessage.rules?.market ?: emptyList(),
                "8.53.2",
                remoteMessage.rules?.appVersion,
                Build.VERSION.SDK_INT,
                remoteMessage.rules?.osVersion,
                remoteMessage.from,
                remoteMessage.to,
            )
        }.mapNotNull { remoteMessage ->
            remoteMessage.toInAppMessagingData(
                commonPreferences.country.countryCode,
                selectedTheme
            )
        }

        (filteredMessages + devViewMessages)
            .sortedBy { inAppMessageData ->
                (if (inAppMessageData.isDismissable) DISMISSABLE_MULTIPLIER else 0) + when (inAppMessageData.messageType) {
                    // The key is the type rank plus 5 if the message is dismissable. For example,
                    // a dismissable Warning scores 7 and sorts after a non-dismissable
                    // Announcement at 4, so every non-dismissable message comes before every
                    // dismissable one.
                    InAppMessagingData.MessageType.CriticalWarning -> 1
                    InAppMessagingData.MessageType.Warning -> 2
                    InAppMessagingData.MessageType.Info -> 3
                    InAppMessagingData.MessageType.Announcement -> 4
                }
            }
    }

    /**
     * Fetches fresh from the API without the toggle, rules or dismissal filters, and leaves the
     * cached messages unchanged.
     */
    suspend fun getMessages(): Either<ApiError, List<InAppMessagingData>> =
        when (val response = apiService.getMessages()) {
            is Either.Error -> Either.Error(response.value)
            is Either.Success -> Either.Success(
                response.value.messages.mapNotNull {
                    // The current theme is read with first() once for each message.
                    it.toInAppMessagingData(
                        commonPreferences.country.countryCode,
                        appThemeRepository.appThemeFlow.first(),
                    )
                }
            )
        }

    /**
     * Because the id is stored in preferences, every active flow recomputes and drops this
     * message.
     */
    suspend fun onMessageDismissed(id: String) {
        preferencesRepository.update {
            it.copy(dismissedInAppMessagingIds = it.dismissedInAppMessagingIds + id)
        }
    }

    /**
     * Clears the developer messages for every view, including the splash key.
     */
    fun resetDevMessage() {
        devMessages.value = emptyMap()
    }

    companion object {
        /**
         * This is larger than the highest type rank of 4, so dismissability outweighs message
         * type.
         */
        private const val DISMISSABLE_MULTIPLIER = 5
    }
}
