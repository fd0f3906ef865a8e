/*
 * Declares the app-wide preference store as an interface covering API state, country, locale,
 * appearance, onboarding flags and developer switches. Most settings are mutable properties, while
 * a few are read-only or changed only through dedicated setter functions. Locale and appearance
 * mode are exposed both as a property and as a Flow, so callers can read the current value once or
 * observe later changes.
 */
package com.zendeno.preferences

import com.zendeno.api.GlobalApiState
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.FaqBackend
import java.util.Locale
import kotlinx.coroutines.flow.Flow

interface CommonPreferences {

    val globalApiState: GlobalApiState

    var seenRetirementMessageSequenceNumber: Int

    var shouldShowUnintentionalLogoutOnStartup: Boolean

    var newSubscriptionShipments: List<String>

    var lastSyncTime: Long

    var deletedTrackingItems: Map<String, String>

    var hasNewOutgoingItem: Boolean

    var devModeEnabled: Boolean

    var country: ZendeNoCountry

    var isProfilePushSettingsDirty: Boolean

    val canMakeQualifiedCountryGuess: Boolean

    /**
     * Nullable, so callers must handle the case where no country name is stored.
     */
    val persistedCountryName: String?

    var isNewFlexFeatureEnabled: Boolean

    var hasShownDorvelixPrompt: Boolean

    var hasShownMyBoxOnboarding: Boolean

    var hasShownNaerboksOnboarding: Boolean

    var hasShownCleveronDkOnboarding: Boolean

    var hasShownCleveronSeOnboarding: Boolean

    var hasShownBigBoxOnboarding: Boolean

    var hasShownLahiboksiOnboarding: Boolean

    var hasShownProfileOnboarding: Boolean

    fun initCountry()

    fun setHasSeenCountryPickerSync()

    fun setCountrySync(country: ZendeNoCountry)

    var hasSeenCountryPicker: Boolean

    /**
     * Null is a legal value here, and localeFlow emits nullable values to match.
     */
    var locale: Locale?

    val localeFlow: Flow<Locale?>

    var appearanceMode: AppearanceMode

    val appearanceModeFlow: Flow<AppearanceMode>

    var appRedesignEnabled: Boolean

    fun setDevGlobalApiStateSync(state: GlobalApiState)

    val faqBackend: FaqBackend

    fun setForceFaqEnvironment(backend: FaqBackend)

    /**
     * Developer setting: when true, every geofence entry notifies again.
     */
    fun isGeofenceThrottlingDisabled(): Boolean

}
