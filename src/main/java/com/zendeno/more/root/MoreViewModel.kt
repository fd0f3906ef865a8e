/*
 * Builds the More screen state by combining stored user preferences with the in-app messages for
 * this screen. It exposes that state as a StateFlow that starts at once with a default
 * MoreViewState. It also picks a language-specific link and dismisses messages in the background.
 */
package com.zendeno.more.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import localization.AppLanguage
import localization.Country
import messaging.InAppMessagingRepository
import messaging.TrackingNotificationState
import preferences.CommonPreferences
import remoteconfig.RemoteConfigRepository
import topics.TopicManager
import userpreferences.PreferencesRepository
import viewstate.MoreViewState

class MoreViewModel(
    preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val topicManager: TopicManager,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val inAppMessagingRepository: InAppMessagingRepository,
) : ViewModel() {
    /**
     * The combine block runs again whenever either flow emits. Values read outside the flows, such
     * as showInboxAd, country and the feedback email, are refreshed only on those emissions.
     * Eagerly starts collection at construction.
     */
    val viewState = preferencesRepository.jalleVanPreferences
        .combine(inAppMessagingRepository.messagesFor(TrackingNotificationState.More)) { jalleVanPreferences, inAppMessages ->
            val jalleVanState = jalleVanPreferences.jalleVanState

            MoreViewState(
                inAppMessages = inAppMessages,
                showInboxAd = commonPreferences.showInboxAd,
                country = getCountry(),
                feedbackEmail = feedbackEmail(),
                isLoggedIn = jalleVanState.isLoggedIn,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MoreViewState())

    /**
     * Returns the first email address configured for the current country. It returns null when the
     * country has no entry or its email list is empty.
     */
    private suspend fun feedbackEmail(): String? {
        val feedbackEmails = remoteConfigRepository.feedbackEmails.first()

        return feedbackEmails[commonPreferences.country.countryCode]
            ?.emails
            ?.firstOrNull()
            ?.address
    }

    /**
     * The language is resolved once, at construction, and falls back to the default when no locale
     * is stored or the stored one maps to nothing.
     */
    private val appLocale =
        commonPreferences.locale
            ?.let { AppLanguage.fromLocale(it) }
            ?: AppLanguage.getDefault()

    fun getCountry(): Country =
        commonPreferences.country

    /**
     * Swedish gets one link and every other language gets the other. Because appLocale is fixed, a
     * later language change only shows up in a new ViewModel.
     */
    fun getDynamicLinkUrl(): String =
        when (appLocale) {
            AppLanguage.Swedish -> "https://links.example/tobR"
            else -> "https://links.example/4Yif"
        }

    fun dismissInAppMessage(id: String) {
        // The dismissal runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // before it completes.
        viewModelScope.launch {
            inAppMessagingRepository.dismiss(id)
        }
    }
}
