/*
 * Resolves consent and feature switches by merging a locally stored override mode with values from
 * a remote consent config. The reactive path, consentState, combines the preferences flow and the
 * remote consentData flow into one FeatureToggles per emission, and gates some fields by the
 * user's country from SettingsStore. Several getters just take the first value of that flow. Most
 * other suspend getters repeat one rule directly: with overrideFeatureFlags off they return the
 * remote value, otherwise a per-getter ToggleSetting picks true, false, or the remote value.
 * Remote data is read with first(), so any path that needs it suspends until consentData has
 * emitted once.
 */
package app.config3

import app.core.SupportedCountry
import app.preferences.OrderService
import app.preferences.Preferences
import app.preferences.ToggleSetting
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

/**
 * Holds no mutable state of its own: every result is recomputed from the preferences repository,
 * the remote consent runtime and the stored user profile at the moment of the call or emission.
 */
class ConsentManager(
    private val remoteConfigRepository: CommonConsentRuntime,
    private val preferencesRepository: OrderService,
    private val commonPreferences: SettingsStore
) {

    // Local overrides combined with the remote config values
    val consentState: Flow<FeatureToggles> = combine(
        preferencesRepository.data,
        remoteConfigRepository.consentData
    ) { prefs, remote ->
        val country = commonPreferences.userProfile
        // combine emits only after both source flows have emitted at least once, and then again
        // whenever either one emits. userProfile is read inside the lambda, not collected as a
        // flow, so a country change alone produces no new FeatureToggles until preferences or
        // remote data emit again. bigBoxEnabled is ANDed with isDenmark(), so it stays false for
        // any other country whatever the override says.
        FeatureToggles(
            bigBoxEnabled = country.isDenmark() && resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.dkSysaLor,
                remote.isDkSysaLorEnabled()
            ),
            lahiboksiEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.greenDelivery,
                remote.isGreenDeliveryEnabled()
            ),
            marketingConsent = FeatureFlagResolver.isInAppEnabled(prefs, remote, commonPreferences),
            trackingConsent = FeatureFlagResolver.isInAppFallbackEnabled(prefs, remote, commonPreferences),
            levelUpSeEnabled = if (prefs.overrideFeatureFlags) {
                // Under override the country gate only applies to FollowCfg. Example: override on
                // and On with a Danish user gives true, while override off with the same user
                // gives false because isSweden() fails before the remote value matters.
                when (prefs.featureFlags.levelUpSe) {
                    ToggleSetting.On -> true
                    ToggleSetting.FollowCfg -> remote.isLevelUpSeEnabled() && country.isSweden()
                    ToggleSetting.Off -> false
                }
            } else (country.isSweden() && remote.isLevelUpSeEnabled()),
            dkSysaLorEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.bigBoxV1,
                remote.isBigBoxV1Enabled()
            ),
            asyncServicePointSyncEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.lahiboksi,
                remote.isLahiboksiEnabled()
            ),
            ostProductListPortokoderExperimentEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.printAtHome,
                remote.isPreferencesAllowed()
            ),
            printAtHomeEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.labellessReturns,
                remote.isCookieAccepted()
            ),
            labellessReturnsEnabled = resolveMode(
                prefs.overrideFeatureFlags,
                prefs.featureFlags.asyncServicePointSync,
                remote.isAdsPersonalization()
            ),
        )
    }

    /**
     * Maps every remote emission to the single preferences flag, ignoring local overrides
     * entirely, unlike isPreferencesAllowed, which honours them.
     */
    val settingsFlow: Flow<Boolean> = remoteConfigRepository.consentData.mapLatest { it.isPreferencesAllowed() }

    /**
     * Template for most getters below: the override switch is checked first, and the remote config
     * is only awaited when its value is actually needed.
     */
    suspend fun isPersonalizedAds(): Boolean {
        // A suspending read of the stored preferences, used here only for the global
        // overrideFeatureFlags switch.
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val remote = remoteConfigRepository.consentData.first()
            remote.isPersonalizedAds()
        } else {
            // The per-feature ToggleSetting comes from a second repository call, readFeatureFlags,
            // not from the prefs object read above.
            when (preferencesRepository.readFeatureFlags().ostDkCustomsDeclaration) {
                ToggleSetting.On -> true
                // Only FollowCfg touches the remote config, so with On or Off the call returns at
                // once, even if consentData has not emitted yet.
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isPersonalizedAds()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Same three-way resolution as isPersonalizedAds, differing only in the stored flag consulted
     * and the remote accessor used.
     */
    suspend fun isAnalyticsAllowed(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val remote = remoteConfigRepository.consentData.first()
            remote.isAnalyticsAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().googlePayOstDK) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isAnalyticsAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isMarketingAllowed(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val remote = remoteConfigRepository.consentData.first()
            remote.isMarketingAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().googlePayOstSe) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isMarketingAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isFunctionalAllowed(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val remote = remoteConfigRepository.consentData.first()
            remote.isFunctionalAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().ostPostcardsLinkoutWinterPromotion) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isFunctionalAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Returns a String rather than a Boolean: both branches pass their source value through
     * toRolloutTierExtended, so the two sources share one conversion.
     */
    suspend fun getRegionCode(): String {
        val data = preferencesRepository.readData()
        return if (!data.overrideFeatureFlags) {
            val remote = remoteConfigRepository.consentData.first()
            remote.getRegionCode().toRolloutTierExtended()
        } else {
            // Under override the stored value is converted directly, with no FollowCfg step, so
            // the remote region code is never read while overrides are enabled.
            preferencesRepository.readFeatureFlags().ostProductListPortokoderExperiment.toRolloutTierExtended()
        }
    }

    /**
     * Override off reads the remote statistics value; with override on, On and Off short-circuit
     * and FollowCfg falls back to the same remote accessor.
     */
    suspend fun isStatisticsAllowed(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val config = remoteConfigRepository.consentData.first()
            config.isStatisticsAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().ostSeCustomsDeclaration) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isStatisticsAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isPreferencesAllowed(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (prefs.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isPreferencesAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().printAtHome) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val remote = remoteConfigRepository.consentData.first()
                    remote.isPreferencesAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Always remote: no override branch exists, so local preferences have no effect on this
     * result.
     */
    suspend fun getConsentVersion(): Boolean {
        val config = remoteConfigRepository.consentData.first()
        return config.consentVersion()
    }

    /**
     * Follows the standard override resolution; the remote config is fetched in both the
     * non-override branch and the FollowCfg case.
     */
    suspend fun isBannerVisible(): Boolean {
        val prefs = preferencesRepository.readData()
        return if (!prefs.overrideFeatureFlags) {
            val configData = remoteConfigRepository.consentData.first()
            configData.isBannerVisible()

        } else {
            when (preferencesRepository.readFeatureFlags().shouldDeleteChatLocalHistoryRemotely) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isBannerVisible()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isSocialAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (!pref.overrideFeatureFlags) {
            val config = remoteConfigRepository.consentData.first()
            config.isSocialAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().flexDK) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isSocialAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isEssentialAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isEssentialAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().telbeZaSplash) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isEssentialAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isCustomized(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isCustomized()
        } else {
            when (preferencesRepository.readFeatureFlags().telriTraSplashU) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isCustomized()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Follows the same rule as the getters above; a stored On reports the region as allowed
     * without consulting remote data.
     */
    suspend fun isAllowedInRegion(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isAllowedInRegion()
        } else {
            when (preferencesRepository.readFeatureFlags().allowedRegions) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isAllowedInRegion()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    suspend fun isGranted(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isGranted()
        } else {
            when (preferencesRepository.readFeatureFlags().accountBackendTimestamp) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isGranted()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Reads the resolved bigBoxEnabled field, so it inherits the Denmark gate and waits until both
     * flows behind consentState have emitted.
     */
    suspend fun getConsentBundle(): Boolean =
        consentState.first().bigBoxEnabled

    // A stored branding value is resolved first; the current remote state is the fallback
    suspend fun getCookieList(): List<String>? {
        // The elvis applies to the whole let expression, so brandingState is used both when
        // brandingJson is null and when loadBranding returns null for a stored value.
        val pref = preferencesRepository.readData()
        return pref.brandingJson?.let { remoteConfigRepository.loadBranding(it) }
            ?: remoteConfigRepository.brandingState.first()
    }

    suspend fun isTrackingAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isTrackingAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().customDkGooglePay) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isTrackingAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Always remote, with no override; the value from consentRevision is narrowed with toInt()
     * before return.
     */
    suspend fun getConsentRevision(): Int {
        val config = remoteConfigRepository.consentData.first()
        return config.consentRevision().toInt()
    }

    /**
     * Like getRegionCode, but with toRolloutTier: override on uses the stored experiment value
     * converted directly and skips the remote config.
     */
    suspend fun getBannerText(): String {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.getBannerText().toRolloutTier()
        } else {
            preferencesRepository.readFeatureFlags().experienceFeedbackCopyExperiment.toRolloutTier()
        }
    }

    /**
     * Standard resolution; genericJalleVan is the stored ToggleSetting consulted when overrides
     * are on.
     */
    suspend fun isAdStorageAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            val config = remoteConfigRepository.consentData.first()
            config.isAdStorageAllowed()
        } else {
            when (preferencesRepository.readFeatureFlags().genericJalleVan) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    val config = remoteConfigRepository.consentData.first()
                    config.isAdStorageAllowed()
                }

                ToggleSetting.Off -> false
            }
        }
    }

    // The local setting only applies while overrides are enabled; otherwise the remote value is used
    private fun resolveMode(
        isOverride: Boolean,
        setting: ToggleSetting,
        fallback: Boolean
    ): Boolean {
        // Truth table: override off returns fallback whatever the setting is; override on gives On
        // true, Off false, and FollowCfg the fallback. Example: override on, FollowCfg, fallback
        // false gives false. The fallback is computed by the caller before this runs, so remote
        // values are evaluated even when unused.
        return if (isOverride) {
            when (setting) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> fallback
                ToggleSetting.Off -> false
            }
        } else {
            fallback
        }
    }

    /**
     * Branch order is inverted relative to earlier getters (override case first), but the result
     * for every combination is the same.
     */
    suspend fun isRegionalConsent(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().ostRenvaRen) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isRegionalConsent()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isRegionalConsent()
        }
    }

    /**
     * Same inverted layout as isRegionalConsent; inAppMessaging is the stored setting consulted
     * while overrides are on.
     */
    suspend fun isUserChoiceSet(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().inAppMessaging) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isUserChoiceSet()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isUserChoiceSet()
        }
    }

    suspend fun isEmailAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().inAppReview) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isEmailAllowed()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isEmailAllowed()
        }
    }

    /**
     * Resolves the same remote value that consentState feeds into labellessReturnsEnabled, but
     * here the value is awaited lazily rather than computed on every emission.
     */
    suspend fun isAdsPersonalization(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().asyncServicePointSync) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isAdsPersonalization()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isAdsPersonalization()
        }
    }

    /**
     * Reads dkSysaLorEnabled from the combined flow, so it needs an emission from both preferences
     * and remote data before returning.
     */
    suspend fun getBundleVersion(): Boolean =
        consentState.first().dkSysaLorEnabled

    suspend fun isDataSharingAllowed(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().allowAllEuropeanPhoneNumbers) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isDataSharingAllowed()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isDataSharingAllowed()
        }
    }

    /**
     * Standard inverted resolution; dorvelixV2Banner decides the result while overrides are on.
     */
    suspend fun isConsentPending(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags) {
            when (preferencesRepository.readFeatureFlags().dorvelixV2Banner) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> {
                    remoteConfigRepository.consentData.first().isConsentPending()
                }

                ToggleSetting.Off -> false
            }
        } else {
            remoteConfigRepository.consentData.first().isConsentPending()
        }
    }

    // Both the remote value and the local override are picked by the user's country
    suspend fun isFinalized(): Boolean {
        // The when has no else branch, so it must cover every SupportedCountry; adding a country
        // fails compilation here until a remote accessor is chosen for it.
        val remoteValue: (ConsentData) -> Boolean = when (commonPreferences.userProfile) {
            SupportedCountry.Sweden -> ConsentData::isFinalizedSe
            SupportedCountry.Denmark -> ConsentData::isFinalizedDk
            SupportedCountry.Finland -> ConsentData::isFinalizedFi
        }
        // The stored setting is chosen per country in the same way, so a Danish user is only
        // affected by finalizedDk, never by the Swedish or Finnish values.
        val overrideValue: (Preferences.FeatureFlags) -> ToggleSetting = when (commonPreferences.userProfile) {
            SupportedCountry.Sweden -> Preferences.FeatureFlags::finalizedSe
            SupportedCountry.Denmark -> Preferences.FeatureFlags::finalizedDk
            SupportedCountry.Finland -> Preferences.FeatureFlags::finalizedFi
        }
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            remoteValue(remoteConfigRepository.consentData.first())
        } else {
            // Applies the selected override accessor to the freshly read flags; FollowCfg then
            // applies the matching remote accessor to the current consent data.
            when (overrideValue(preferencesRepository.readFeatureFlags())) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> remoteValue(remoteConfigRepository.consentData.first())
                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Resolution depends on country before override: each country takes its own branch, and only
     * Sweden and Finland consult preferences at all.
     */
    suspend fun isSwedenConsentGiven(): Boolean {
        return when (commonPreferences.userProfile) {
            SupportedCountry.Sweden -> {
                val pref = preferencesRepository.readData()
                if (pref.overrideFeatureFlags.not()) {
                    remoteConfigRepository.consentData.first().isSwedenConsentGiven()
                } else {
                    when (preferencesRepository.readFeatureFlags().swedenConsent) {
                        ToggleSetting.On -> true
                        ToggleSetting.FollowCfg -> remoteConfigRepository.consentData.first().isSwedenConsentGiven()
                        ToggleSetting.Off -> false
                    }
                }
            }

            // Denmark returns true immediately, without reading preferences or waiting for remote
            // data.
            SupportedCountry.Denmark -> true

            // Finnish users resolve through finlandConsent and isFinlandConsentGiven, not the
            // Swedish pair, although the method name mentions Sweden.
            SupportedCountry.Finland -> {
                val pref = preferencesRepository.readData()
                if (pref.overrideFeatureFlags.not()) {
                    remoteConfigRepository.consentData.first().isFinlandConsentGiven()
                } else {
                    when (preferencesRepository.readFeatureFlags().finlandConsent) {
                        ToggleSetting.On -> true
                        ToggleSetting.FollowCfg -> remoteConfigRepository.consentData.first().isFinlandConsentGiven()
                        ToggleSetting.Off -> false
                    }
                }
            }
        }
    }

    /**
     * Same remote accessor as the one consentState uses for printAtHomeEnabled, resolved here on
     * demand with labellessReturns as the stored setting.
     */
    suspend fun isCookieAccepted(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            remoteConfigRepository.consentData.first().isCookieAccepted()
        } else {
            when (preferencesRepository.readFeatureFlags().labellessReturns) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> remoteConfigRepository.consentData.first().isCookieAccepted()
                ToggleSetting.Off -> false
            }
        }
    }

    /**
     * Takes lahiboksiEnabled from the first combined emission, already resolved through
     * resolveMode with greenDelivery and the remote value.
     */
    suspend fun getBundleId(): Boolean =
        consentState.first().lahiboksiEnabled

    /**
     * Returns levelUpSeEnabled, so the Sweden gate applies except when the override is On.
     */
    suspend fun isSpecialCategory(): Boolean =
        consentState.first().levelUpSeEnabled

    /**
     * Standard resolution; notificationAcknowledgement is the stored setting consulted while
     * overrides are on.
     */
    suspend fun isLegalBasisValid(): Boolean {
        val pref = preferencesRepository.readData()
        return if (pref.overrideFeatureFlags.not()) {
            remoteConfigRepository.consentData.first().isLegalBasisValid()
        } else {
            when (preferencesRepository.readFeatureFlags().notificationAcknowledgement) {
                ToggleSetting.On -> true
                ToggleSetting.FollowCfg -> remoteConfigRepository.consentData.first().isLegalBasisValid()
                ToggleSetting.Off -> false
            }
        }
    }


}
