/*
 * Resolves feature flags by choosing, flag by flag, between values stored in local preferences and
 * toggles from the remote configuration repository, with the preferences' overrideFeatureFlags
 * switch selecting the local source. Some flags are assembled into one FeatureToggles snapshot by
 * a combined flow that recomputes whenever either source emits, and the suspend getters for those
 * flags just take the first snapshot. Most other getters repeat a one-off version of the same
 * choice: read the current preferences, then take either the first remote toggles or the stored
 * feature flags. A few flags are also gated by the country held in commonPreferences, and
 * construction starts an application-scoped collection of the tracking-tab flag.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.dagger.ApplicationScope
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * As a singleton there is one instance per Dagger component, so the collection launched in init
 * runs once rather than once per injection.
 */
@Singleton
class FeatureToggleRepository @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val preferencesRepository: PreferencesRepository,
    internal val commonPreferences: CommonPreferences,
    @ApplicationScope private val applicationScope: CoroutineScope
) {

    // Locally overridden feature flags take precedence over the remote values.
    @Suppress("DEPRECATION")
    val featureTogglesFlow: Flow<FeatureToggles> = combine(
        preferencesRepository.preferencesFlow,
        remoteConfigRepository.featureTogglesFlow
    ) { preferences, firebaseToggles ->
        FeatureToggles(
            isDKSysaLorEnabled = when {
                // The country check comes before the override check, so outside Denmark this flag
                // is false even with overrides on; for example, Sweden with overrideFeatureFlags
                // true and dkSysaLorEnabled true still yields false.
                commonPreferences.country.isDenmark().not() -> false
                preferences.overrideFeatureFlags -> preferences.featureFlags.dkSysaLorEnabled
                else -> firebaseToggles.dkSysaLorEnabled
            },
            isGreenDeliveryEnabled = when {
                // Not country-gated: the override picks the local greenDelivery value, otherwise
                // the remote one passes through unchanged.
                preferences.overrideFeatureFlags -> preferences.featureFlags.greenDelivery
                else -> firebaseToggles.greenDelivery
            },
            isDeliveryImageEnabled = calcDeliveryImageEnabled(preferences, firebaseToggles, commonPreferences),
            isDeviationImageEnabled = calcDeviationImageEnabled(preferences, firebaseToggles, commonPreferences),
            levelUpSeEnabled = when {
                // This is the reverse of the Denmark flag: an override wins in any country, and
                // only the remote value is ANDed with the Sweden check; for example, Finland gives
                // true with override on and the local flag true, but false without override.
                preferences.overrideFeatureFlags -> preferences.featureFlags.levelUpSeEnabled
                else -> commonPreferences.country.isSweden() &&
                    firebaseToggles.levelUpSeEnabled
            },
            bigBoxEnabled = when {
                // The local source uses bigBoxEnabledV1, a differently named field from the remote
                // bigBoxEnabled, so both names must be kept in step.
                preferences.overrideFeatureFlags -> preferences.featureFlags.bigBoxEnabledV1
                else -> firebaseToggles.bigBoxEnabled
            },
            lahiboksiEnabled = when {
                preferences.overrideFeatureFlags -> preferences.featureFlags.lahiboksiEnabled
                else -> firebaseToggles.lahiboksiEnabled
            },
            sydaTixV2Enabled = when {
                preferences.overrideFeatureFlags -> preferences.featureFlags.sydaTixV2Enabled
                else -> firebaseToggles.sydaTixV2Enabled
            },
            trackingTabDesignV2Enabled = when {
                // Local and remote field names differ here (trackingTabDesignV2Enabled versus
                // trackingTabV2Enabled). The resulting value is the one the init collector
                // watches.
                preferences.overrideFeatureFlags -> preferences.featureFlags.trackingTabDesignV2Enabled
                else -> firebaseToggles.trackingTabV2Enabled
            },
            printAtHomeEnabled = when {
                preferences.overrideFeatureFlags -> preferences.featureFlags.printAtHomeEnabled
                else -> firebaseToggles.printAtHomeEnabled
            },
            forceLabellessReturns = when {
                // Filled from the labellessReturnsEnabled field of either source, the same pair
                // labellessReturnsEnabled() reads one-off.
                preferences.overrideFeatureFlags -> preferences.featureFlags.labellessReturnsEnabled
                else -> firebaseToggles.labellessReturnsEnabled
            }
        )
    }

    /**
     * flatMapLatest switches to a fresh mapping of preferencesFlow on each remote emission and
     * cancels the previous one. Because ExperimentalCoroutinesApi is an opt-in marker, annotating
     * the property makes its callers opt in as well.
     */
    @ExperimentalCoroutinesApi
    val inAppMessagingEnabledFlow: Flow<Boolean> =
        remoteConfigRepository.featureTogglesFlow.flatMapLatest { firebase ->
            preferencesRepository.preferencesFlow.map { preferences ->
                when {
                    // This is the same rule as inAppMessagingEnabled(), but it is observed
                    // continuously instead of read once.
                    preferences.overrideFeatureFlags -> preferences.featureFlags.inAppMessagingEnabled
                    else -> firebase.inAppMessagingEnabled
                }
            }
        }

    init {
        // The coroutine lives as long as applicationScope and is started during construction, so
        // featureTogglesFlow must already be initialised; it is, because property initialisers
        // above run before init.
        applicationScope.launch {
            // Only the tracking-tab value reaches the collector, and distinctUntilChanged drops
            // repeats; for example, snapshots carrying true, true, false deliver true then false,
            // and changes to other toggles deliver nothing.
            featureTogglesFlow.map { it.trackingTabDesignV2Enabled }
                .distinctUntilChanged().collect(AppRedesignFlagCollector(this@FeatureToggleRepository))
        }
    }

    /**
     * Reads the preferences once, then suspends on the first remote emission only when overrides
     * are off. The override branch fetches the flags through featureFlags() rather than from the
     * snapshot already read.
     */
    suspend fun accountBackendTimestampEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().accountBackendTimestampEnabled
            } else {
                preferencesRepository.featureFlags().accountBackendTimestampEnabled
            }
        }

    /**
     * Delegates to the combined snapshot, so it follows the bigBoxEnabledV1 override rule and
     * suspends until both the preferences and the remote flow have emitted at least once.
     */
    suspend fun bigBoxEnabled(): Boolean =
        featureTogglesFlow.first().bigBoxEnabled

    /**
     * A stored brandingJson is used whenever present, regardless of overrideFeatureFlags; the
     * remote branding flow is awaited only when the local JSON is null.
     */
    suspend fun branding(): List<RemoteConfig.BrandingShipment> =
        preferencesRepository.currentPreferences().brandingJson
            ?.let { remoteConfigRepository.getBrandingShipment(it) }
            ?: run { remoteConfigRepository.brandingShipmentFlow.first() }

    /**
     * The local and remote field names differ here (customDkGooglePayEnabled on both sides), which
     * is a separate pair from the one ostGooglePayDKEnabled reads.
     */
    suspend fun customsGooglePayDKEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().customDkGooglePayEnabled
            } else {
                preferencesRepository.featureFlags().customDkGooglePayEnabled
            }
        }

    /**
     * Reads the remote value only, so the local override switch has no effect on this setting.
     */
    suspend fun customsSoftDeadlineDays(): Int {
        return remoteConfigRepository.featureTogglesFlow.first().customsSoftDeadlineDays.toInt()
    }

    /**
     * The experiment value is taken from whichever source the override switch selects and is
     * parsed only after the choice is made.
     */
    suspend fun experienceFeedbackCopyExperiment(): ExperimentType4 {
        val experiment = preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().experienceFeedbackCopyExperiment
            } else {
                preferencesRepository.featureFlags().experienceFeedbackCopyExperiment
            }
        }
        // orEmpty() turns a missing value from either source into a non-null string, so the parser
        // always gets an input.
        return experiment.orEmpty().parseExperimentType4()
    }

    suspend fun genericJalleVanEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().genericJalleVanEnabled
            } else {
                preferencesRepository.featureFlags().genericJalleVanEnabled
            }
        }

    suspend fun renvaRenEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { localPrefs ->
            if (localPrefs.overrideFeatureFlags.not()) {
                // The remote field is ostRenvaRen while the local field is ostRenvaRenEnabled, so
                // renaming one means touching both.
                remoteConfigRepository.featureTogglesFlow.first().ostRenvaRen
            } else {
                preferencesRepository.featureFlags().ostRenvaRenEnabled
            }
        }

    /**
     * This is the one-off counterpart of inAppMessagingEnabledFlow; it reads each source once
     * instead of observing them.
     */
    suspend fun inAppMessagingEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().inAppMessagingEnabled
            } else {
                preferencesRepository.featureFlags().inAppMessagingEnabled
            }
        }

    suspend fun inAppReviewEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().inAppReviewEnabled
            } else {
                preferencesRepository.featureFlags().inAppReviewEnabled
            }
        }

    /**
     * Delegates to the snapshot, so outside Denmark it returns false before any override is
     * considered.
     */
    suspend fun isDKSysaLorEnabled(): Boolean =
        featureTogglesFlow.first().isDKSysaLorEnabled

    suspend fun isDorvelixV2BannerEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { localPrefs ->
            if (localPrefs.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().dorvelixV2BannerEnabled
            } else {
                preferencesRepository.featureFlags().dorvelixV2BannerEnabled
            }
        }

    /**
     * Both property selectors are picked from the current country before any suspension, so the
     * remote and the local branch read the flag for the same country. The when blocks are
     * exhaustive over ZendeNoCountry, so adding a country will not compile until it is mapped
     * here.
     */
    suspend fun isSalesforceMessagingInAppEnabled(): Boolean {
        // Function-typed references let one branch body serve every country; for example, for
        // Finland the remote branch evaluates salesforceMessagingInAppFiEnabled on the first
        // remote toggles.
        val firebaseProperty: FirebaseFeatureToggle.() -> Boolean = when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> FirebaseFeatureToggle::salesforceMessagingInAppSeEnabled
            ZendeNoCountry.Denmark -> FirebaseFeatureToggle::salesforceMessagingInAppDkEnabled
            ZendeNoCountry.Finland -> FirebaseFeatureToggle::salesforceMessagingInAppFiEnabled
        }
        val preferencesProperty: Preferences.FeatureFlags.() -> Boolean = when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> Preferences.FeatureFlags::salesforceMessagingInAppSeEnabled
            ZendeNoCountry.Denmark -> Preferences.FeatureFlags::salesforceMessagingInAppDkEnabled
            ZendeNoCountry.Finland -> Preferences.FeatureFlags::salesforceMessagingInAppFiEnabled
        }
        // The local branch applies preferencesProperty to featureFlags(), not to the preferences
        // snapshot read here.
        return preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().firebaseProperty()
            } else {
                preferencesRepository.featureFlags().preferencesProperty()
            }
        }
    }

    /**
     * Whether chats run on the messaging core SDK (the app's own chat screen, which asks for the
     * notification permission itself) rather than the older UI SDK. The core SDK is the only
     * messaging SDK in the app, so it runs every chat whenever messaging in-app is on.
     */
    suspend fun isSalesforceMessagingInAppCoreSdkEnabled(): Boolean = isSalesforceMessagingInAppEnabled()

    /**
     * Only Finland consults any flag source. Sweden is fixed to false and Denmark to true whatever
     * overrideFeatureFlags says, and neither of them triggers a preference or remote read.
     */
    suspend fun isSalesforceSupportEnabled(): Boolean =
        when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> false
            ZendeNoCountry.Denmark -> true
            ZendeNoCountry.Finland -> preferencesRepository.currentPreferences().let { local ->
                if (local.overrideFeatureFlags.not()) {
                    remoteConfigRepository.featureTogglesFlow.first().salesforceSupportFiEnabled
                } else {
                    preferencesRepository.featureFlags().salesforceSupportFiEnabled
                }
            }
        }

    /**
     * Same source choice as the forceLabellessReturns entry in the snapshot, but read once without
     * waiting for the combined flow.
     */
    suspend fun labellessReturnsEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().labellessReturnsEnabled
            } else {
                preferencesRepository.featureFlags().labellessReturnsEnabled
            }
        }

    /**
     * Delegates to the snapshot, so it suspends until both sources have emitted.
     */
    suspend fun lahiboksiEnabled(): Boolean =
        featureTogglesFlow.first().lahiboksiEnabled

    /**
     * Through the snapshot, the Sweden gate applies only when overrides are off.
     */
    suspend fun levelUpSeEnabled(): Boolean =
        featureTogglesFlow.first().levelUpSeEnabled

    /**
     * Each call re-reads the preferences, so toggling overrideFeatureFlags takes effect on the
     * next call without any cached state.
     */
    suspend fun notificationAcknowledgementEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().notificationAcknowledgementEnabled
            } else {
                preferencesRepository.featureFlags().notificationAcknowledgementEnabled
            }
        }

    suspend fun ostDkCustomsDeclarationEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().ostDkCustomsDeclarationEnabled
            } else {
                preferencesRepository.featureFlags().ostDkCustomsDeclarationEnabled
            }
        }

    suspend fun ostGooglePayDKEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                // The same field name, googlePayOstDKEnabled, is read on both sides; the Sweden
                // variant below mirrors it with googlePayOstSeEnabled.
                remoteConfigRepository.featureTogglesFlow.first().googlePayOstDKEnabled
            } else {
                preferencesRepository.featureFlags().googlePayOstDKEnabled
            }
        }

    suspend fun ostGooglePaySeEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().googlePayOstSeEnabled
            } else {
                preferencesRepository.featureFlags().googlePayOstSeEnabled
            }
        }

    suspend fun ostPostcardsLinkoutWinterPromotionEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().ostPostcardsLinkoutWinterPromotion
            } else {
                preferencesRepository.featureFlags().ostPostcardsLinkoutWinterPromotion
            }
        }

    /**
     * Same selection as the other experiment getters: local or remote string by override, then
     * parsed.
     */
    suspend fun ostProductListPortokoderExperiment(): ExperimentType5 {
        val experiment = preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().ostProductListPortokoderExperiment
            } else {
                preferencesRepository.featureFlags().ostProductListPortokoderExperiment
            }
        }
        // A missing value becomes a non-null string before parseExperimentType5 sees it.
        return experiment.orEmpty().parseExperimentType5()
    }

    suspend fun ostSeCustomsDeclarationEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().ostSeCustomsDeclarationEnabled
            } else {
                preferencesRepository.featureFlags().ostSeCustomsDeclarationEnabled
            }
        }

    /**
     * Reads the same fields that feed printAtHomeEnabled in the snapshot, directly instead of
     * through the combined flow.
     */
    suspend fun printAtHomeEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().printAtHomeEnabled
            } else {
                preferencesRepository.featureFlags().printAtHomeEnabled
            }
        }

    /**
     * Like customsSoftDeadlineDays, this returns the remote value and ignores the override switch.
     */
    suspend fun servicePointDeltaApiEnabled(): Boolean {
        return remoteConfigRepository.featureTogglesFlow.first().servicePointDeltaAPIEnabled
    }

    /**
     * No country check is applied here, unlike the Denmark-gated flag in the snapshot; only the
     * override switch decides the source.
     */
    suspend fun showDKFlex(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().flexDKEnabled
            } else {
                preferencesRepository.featureFlags().flexDKEnabled
            }
        }

    suspend fun showTelbeZaSplash(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().telbeZaSplash
            } else {
                preferencesRepository.featureFlags().telbeZaSplash
            }
        }

    suspend fun showTelriTraSplash(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().telriTraSplash
            } else {
                preferencesRepository.featureFlags().telriTraSplash
            }
        }

    /**
     * Separate from isDorvelixV2BannerEnabled, which reads its own dorvelixV2BannerEnabled pair.
     */
    suspend fun showDorvelixV2(): Boolean =
        preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().dorvelixV2
            } else {
                preferencesRepository.featureFlags().dorvelixV2
            }
        }

    /**
     * Delegates to the snapshot, which picks the local or remote sydaTixV2Enabled by override.
     */
    suspend fun sydaTixV2Enabled(): Boolean =
        featureTogglesFlow.first().sydaTixV2Enabled

    suspend fun sydatixLetOthersCollectEnabled(): Boolean =
        preferencesRepository.currentPreferences().let { localPrefs ->
            if (localPrefs.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().sydatixLetOthersCollectEnabled
            } else {
                preferencesRepository.featureFlags().sydatixLetOthersCollectEnabled
            }
        }

    /**
     * The remote field trackingPhoneNumberPromptExperiment and the local one share a name; the
     * chosen string is parsed afterwards.
     */
    suspend fun trackingPhonePromptExperiment(): ExperimentType6 {
        val experiment = preferencesRepository.currentPreferences().let { local ->
            if (local.overrideFeatureFlags.not()) {
                remoteConfigRepository.featureTogglesFlow.first().trackingPhoneNumberPromptExperiment
            } else {
                preferencesRepository.featureFlags().trackingPhoneNumberPromptExperiment
            }
        }
        // A missing value becomes a non-null string before parseExperimentType6 parses it.
        return experiment.orEmpty().parseExperimentType6()
    }
}
