/*
 * Builds the profile settings screen state by combining four flows: levelled-up status,
 * preferences, account preferences and profile banner messages. Each combined emission also
 * re-runs suspend lookups for the statistics button, the button location, the termination reason
 * and the language-dependent link. The result is a StateFlow started eagerly in viewModelScope,
 * holding a default ProfileSettingsViewState until the first combined value arrives. On creation,
 * a logged-in user gets an access token refresh followed by a delegate sync. Message dismissals
 * are passed on to the in-app messaging repository.
 */
package com.zendeno.profile.statistics.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.Terminated
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.profile.statistics.overview.mvp.toViewModel
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileSettingsViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val deliveryToCache: DeliveryToCache,
    private val profileStatisticsRepository: ProfileStatisticsRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val dorvelixRepository: DorvelixRepository,
    private val isDorvelixEnabled: IsDorvelixEnabledUseCase,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val talsaVikRemoteConfigRepository: TalsaVikRemoteConfigRepository,
    levelUpRepository: LevelUpRepository
) : ViewModel() {

    /**
     * combine emits only after all four flows have each emitted once. After that, any emission
     * rebuilds the whole state. Values read through plain suspend calls, such as statistics,
     * toggles, agreement and login, are refreshed only when one of these four flows emits.
     */
    internal val viewStateFlow: StateFlow<ProfileSettingsViewState> = combine(
        levelUpRepository.isUserLevelledUpWithTelriTraFlow,
        preferencesRepository.preferencesFlow,
        encryptedPreferencesRepository.accountPreferencesFlow,
        inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.Profile)
    ) { isUserLevelledUp, preferences, accountPreferences, inAppMessages ->
        val hasSkippedDorvelixOnboarding = preferences.dorveLixData?.dorvelixOnboardingShown ?: false
        // Read on every emission, so a remote config change appears only with the next flow
        // update.
        val isTalsaVikEnabled = talsaVikRemoteConfigRepository.isProfileTalsaVikEnabled()
        ProfileSettingsViewState(
            isLoggedIn = encryptedPreferencesRepository.isLoggedIn(),
            isUserLevelledUp = isUserLevelledUp,
            shouldShowMoreStatisticsButton = shouldShowStatisticsButton(),
            hasUserSeenDorvelixOnboarding = hasSkippedDorvelixOnboarding,
            dorvelixButtonLocation = resolveButtonLocation(),
            userEmail = accountPreferences.userEmail.orEmpty(),
            inAppMessages = inAppMessages,
            dorvelixTerminatedReason = getTerminationReason(),
            country = commonPreferences.country,
            findDeliveryDayLink = getProfileSettingsLink(),
            talsaVikEnabled = isTalsaVikEnabled
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProfileSettingsViewState())

    init {
        // Login is checked once, at construction; a user who logs in later is not synced from
        // here.
        viewModelScope.launch {
            if (encryptedPreferencesRepository.isLoggedIn()) {
                // Runs sequentially in one coroutine, so the forced token refresh completes before
                // delegates are synced.
                refreshAndSyncDelegates()
            }
        }
    }

    /**
     * A locale stored in preferences takes precedence; if it is null, the current language is
     * used.
     */
    private fun resolveLanguage(): ZendeNoLanguage =
        commonPreferences.locale?.let { currentLocale ->
            ZendeNoLanguage.fromLocale(currentLocale)
        } ?: ZendeNoLanguage.currentLanguage

    /**
     * Only Swedish maps to the first link; every other language, including the fallback, gets the
     * second.
     */
    private fun getProfileSettingsLink() = when (resolveLanguage()) {
        ZendeNoLanguage.Swedish -> "https://applinks.example/tobR"
        else -> "https://applinks.example/4Yif"
    }

    /**
     * Both conditions must hold: with the toggle on but a non-Danish country, the button is
     * Invisible.
     */
    private suspend fun resolveButtonLocation(): DorvelixButtonLocation = when {
        featureToggleRepository.isDKSysaLorEnabled() && commonPreferences.country.isDenmark() -> {
            DorvelixButtonLocation.ProfileSettingsPreferences
        }
        else -> DorvelixButtonLocation.Invisible
    }

    /**
     * The latest agreement is fetched on every state rebuild.
     */
    private suspend fun getTerminationReason(): Terminated.Reason? {
        val reason = dorvelixRepository.latestAgreement().terminated?.reason
        return when {
            // A terminated agreement outside Denmark still yields null, so no reason is shown.
            reason != null && commonPreferences.country.isDenmark() -> reason
            else -> null
        }
    }

    private suspend fun shouldShowStatisticsButton(): Boolean {
        // first() takes a single snapshot; later statistics changes do not re-trigger this check.
        val profileStatistics = profileStatisticsRepository.getProfileStatistics().first()
        val preferencesData = preferencesRepository.currentPreferences()
        val statisticsData = profileStatistics.toViewModel(commonPreferences, deliveryToCache, preferencesData)
        // The button is shown only when statistics allow it and the global empty tracking state is
        // not active.
        return statisticsData.shouldShowMoreStatisticsButton && !statisticsData.isTrackingGlobalEmptyState
    }

    private suspend fun refreshAndSyncDelegates() {
        iamDelegateRepository.forceRefreshAccessToken()
        iamDelegateRepository.syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)
    }

    fun onInAppMessageDismissed(id: InAppMessageId) {
        // Launched in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            inAppMessagingRepository.onMessageDismissed(id.id)
        }
    }
}
