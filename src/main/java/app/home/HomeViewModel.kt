/*
 * Builds the profile settings screen state by merging four upstream flows into one StateFlow. On
 * every emission it also runs suspend lookups for statistics eligibility, Dorvelix visibility and
 * termination, plus the localized delivery-day link. The flow is shared eagerly in viewModelScope,
 * so these lookups start at construction and repeat whenever any source emits, with a default
 * ProfileSettingsViewState shown until then. A separate init coroutine refreshes the delegate list
 * for users who are already logged in.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.EncryptedPreferencesRepository
import app.agreement.ShipmentService
import app.agreement.Shipments
import app.analytics2.ProfileAnalytics
import app.api3.ParcelDataSource
import app.talsavik.CountryWarningChecker
import app.core.Language
import app.preferences.OrderService
import app.profile.toOverviewState
import app.settings3.SettingsStore
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import com.zendeno.profile.dorvelix.repository.Terminated
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import profile2.ProfileStatisticsStore
import remoteconfig.DeliveryServiceResolver
import app.config3.ConsentManager

/**
 * levelUpRepository is read only while building uiState, so it is a plain parameter rather than a
 * stored property.
 */
class HomeViewModel(
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val deliveryToCache: remoteconfig.DeliveryServiceResolver,
    private val profileStatisticsRepository: ProfileStatisticsStore,
    private val iamDelegateRepository: RegisterDelegateRepository,
    private val featureToggleRepository: ConsentManager,
    private val dorvelixRepository: ShipmentService,
    private val inAppMessagingRepository: InAppMessageRepository,
    private val talsaVikRemoteConfigRepository: CountryWarningChecker,
    levelUpRepository: ParcelDataSource
) : ViewModel() {

    /**
     * combine emits only after all four flows have produced a value; until then subscribers see
     * the default initial state.
     */
    val uiState: StateFlow<ProfileSettingsViewState> =
        combine(
            levelUpRepository.flow,
            preferencesRepository.state,
            encryptedPreferencesRepository.accountPreferencesFlow(),
            inAppMessagingRepository.observeViewMessages(DeepLinkTarget.Profile),
        ) { levelUp, preferences, accountPreferences, inAppMessages ->
            val dorvelixData = preferences.dorvelixData
            // A missing dorvelixData counts as not seen, since only an explicit true passes.
            val hasUserSeenDorvelixOnboarding: Boolean = dorvelixData?.dorvelixOnboardingShown == true
            // Read on every emission instead of being cached, so the value can differ between
            // emissions.
            val talsaVikEnabled = talsaVikRemoteConfigRepository.isCountryInAltList()

            // isLoggedIn and userProfile are read directly rather than observed, so changes to
            // them appear only after one of the combined flows emits again.
            ProfileSettingsViewState(
                isLoggedIn = encryptedPreferencesRepository.isLoggedIn(),
                isUserLevelledUp = levelUp,
                moreStatisticsButton = checkEligibility(),
                hasUserSeenDorvelixOnboarding = hasUserSeenDorvelixOnboarding,
                dorvelixButtonLocation = getDorvelixButtonLocation(),
                userEmail = accountPreferences.email ?: "",
                inAppMessages = inAppMessages,
                dorveLixTerminatedReason = getTerminatedDorvelixReason(),
                country = commonPreferences.userProfile,
                findDeliveryDayLocalizedLink = getFindDeliveryDayLocalizedLink(),
                talsaVikEnabled = talsaVikEnabled,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ProfileSettingsViewState()
        )

    init {
        /**
         * When the user is already logged in, we must clear the iam data from the delegate list
         */
        viewModelScope.launch {
            // Checked once, when the view model is created.
            if (encryptedPreferencesRepository.isLoggedIn()) {
                clearDelegateList()
            }
        }
    }

    private fun getZendenoLanguage(): Language {
        val locale = commonPreferences.locale
        // A null locale falls back to Language.default().
        return locale?.let { Language.toZendenoLanguage(it) } ?: Language.default()
    }

    private fun getFindDeliveryDayLocalizedLink(): String {
        // Only Swedish gets the first link; every other language, including the default, gets the
        // second.
        return when (getZendenoLanguage()) {
            Language.Swedish -> "https://app-links.example/tobR"
            else -> "https://app-links.example/4Yif"
        }
    }

    private suspend fun getDorvelixButtonLocation(): ProfileSettingsVisibility {
        val isDorvelixEnabled = featureToggleRepository.getBundleVersion()

        // Both conditions must hold. For example, an enabled toggle with a non-Denmark profile
        // still yields Invisible.
        val dorvelixVisible = isDorvelixEnabled && commonPreferences.userProfile.isDenmark()
        return if (dorvelixVisible) {
            ProfileSettingsVisibility.ProfileSettingsPreferences
        } else {
            ProfileSettingsVisibility.Invisible
        }
    }

    /**
     * Returns the reason if the dorvelix status is terminated and the user is in Denmark.
     */
    private suspend fun getTerminatedDorvelixReason(): Terminated.Reason? {
        // Shipments are refreshed on every call, even when the country check later discards the
        // result.
        val dorvelixShipments: Shipments = dorvelixRepository.refreshShipments()
        return dorvelixShipments.terminated?.reason?.takeIf { commonPreferences.userProfile.isDenmark() }
    }

    private suspend fun checkEligibility(): Boolean {
        // first() takes a single snapshot, so later statistics changes do not update uiState until
        // another combined flow emits.
        val data = profileStatisticsRepository.statisticsFlow.first()
        val orderPreferences = preferencesRepository.readData()
        val overviewState = data.toOverviewState(commonPreferences, deliveryToCache, orderPreferences)
        // For example, if shouldShowMoreStatisticsButton is true but the global tracking empty
        // state is also true, the button stays hidden.
        return overviewState.shouldShowMoreStatisticsButton && !overviewState.isTrackingGlobalEmptyState
    }

    /**
     * Force remove of the iam data from the delegate list
     */
    private suspend fun clearDelegateList() {
        // IAM is enabled before the refresh, so the refresh runs with IAM already turned on.
        iamDelegateRepository.enableIam()
        iamDelegateRepository.refreshDelegates(ProfileAnalytics.ScreenOrigin.DelegateList)
    }

    fun dismissMessage(id: String) {
        // The call runs in viewModelScope and is cancelled if the view model is cleared first.
        viewModelScope.launch {
            inAppMessagingRepository.markMessageSeen(id = id)
        }
    }
}
