/*
 * Holds one immutable snapshot of app settings, where every constructor parameter has a default,
 * so `Preferences()` alone yields a complete baseline. It mixes sync markers, push and device
 * identifiers, one-time prompt state, and many developer or mock overrides. Two nested types group
 * part of that state: `FeatureFlags` holds toggles and experiment variants, and
 * `DevMockIdentificationLevel` lists the mock levels that can be picked. `Preferences` itself is a
 * plain class, so it gets no generated `copy` or structural `equals`, while the nested
 * `FeatureFlags` data class does.
 */
package com.zendeno.common.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.data.MessagingInAppBackend
import org.threeten.bp.Instant

/**
 * All properties are read-only, so a changed setting means building a new instance. Timestamp
 * fields default to `Instant.EPOCH` (1970-01-01T00:00Z), which is earlier than any real event.
 * `mockSydatixSharable` is a nullable Boolean defaulting to false, so it can hold three states:
 * true, false or null. `mockSydatixAgeCheckErrorMinAge` starts at 18, `version` at 1, and
 * `shouldShowAddParcelsAutomaticallyReminder` is the only top-level Boolean that starts true.
 */
@StabilityInferred(parameters = 0)
class Preferences(
    val version: Int = 1,
    val profileBanner: ProfileBanner = ProfileBanner.DefaultProfileBanner,
    val bffModifiedSince: String = "",
    val bffV2ModifiedSince: String = "",
    val forceAccountCreatedOnLogin: Boolean = false,
    val forceProfileOnboarding: Boolean = false,
    val promptPhoneDismissedAtInstant: Instant = Instant.EPOCH,
    val mockContext: String = "",
    val forceMockRetirement: Boolean = false,
    val appIsRetiredFromApiErrorCode: Boolean = false,
    val retirementLocalTestJson: String = "",
    val isLiveTrackingDebugApiEnabled: Boolean = false,
    val isLiveTrackingMockRouteEnabled: Boolean = false,
    val overrideFeatureFlags: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val notifications: Notifications = Notifications(),
    val isTrackingGlobalEmptyState: Boolean = false,
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val fcmToken: String = "",
    val firebaseInstallationId: String = "",
    val deviceId: String = "",
    //region Spring 2024
    val hasRunTheSpring2024TaskOfResettingThePhonePrompt: Boolean = false,
    // endregion
    val promptDorvelixShowedAtInstant: Instant = Instant.EPOCH,
    val analyticsDevSettings: AnalyticsDevSettings = AnalyticsDevSettings(),
    val ostDevSettings: OstDevSettings = OstDevSettings(),
    val messagingInAppBackend: MessagingInAppBackend = MessagingInAppBackend.SALESFORCE,
    val isDiagnosticsModeEnabled: Boolean = false,
    val isNetworkLoggingEnabled: Boolean = false,
    val sysaLorDevSettings: SysaLorDevSettings = SysaLorDevSettings(),
    val mockIdentificationLevel: DevMockIdentificationLevel = DevMockIdentificationLevel.Default,
    val isSysaLorDebugDisplayEnabled: Boolean = false,
    val mockSydatixSharable: Boolean? = false,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 18,
    val shipmentItemsCount: Int = 0,
    val subscriptionKeysAfterColloMigration: List<SubscriptionKey> = emptyList(),
    val hasUnvalidatedContactsAt: Instant = Instant.EPOCH,
    val hasAddedParcelManually: Boolean = false,
    val shouldShowAddParcelsAutomaticallyReminder: Boolean = true,
    val hasSeenMaxParcelLimitOverlay: Boolean = false,
    val dorveLixDevSettings: DorveLixDevSettings = DorveLixDevSettings(),
) {
    // As a data class, a single flag can be changed with `copy`, such as
    // `featureFlags.copy(printAtHomeEnabled = true)`, and two flag sets compare by value. Most
    // entries are Booleans, but the experiment fields are Strings with defaults such as "A" or
    // "Baseline". Some flags come in Dk/Se/Fi groups with different defaults; for example,
    // `deliveryImageEnabledDk` and `deliveryImageEnabledSe` are true while
    // `deliveryImageEnabledFi` is false.
    @StabilityInferred(parameters = 0)
    data class FeatureFlags(
        val inAppMessagingPreviewsEnabled: Boolean = false,
        val ostRenvaRenEnabled: Boolean = false,
        val ostPostcardsLinkoutWinterPromotion: Boolean = false,
        val ostProductListPortokoderExperiment: String = "A",
        val experienceFeedbackCopyExperiment: String = "Baseline",
        val genericJalleVanEnabled: Boolean = true,
        val trackingPhoneNumberPromptExperiment: String = "Baseline",
        val bigBoxEnabledV1: Boolean = true,
        val returnByQRCodeEnabled: Boolean = true,
        val sydatixLetOthersCollectEnabled: Boolean = true,
        val googlePayOstSeEnabled: Boolean = false,
        val googlePayOstDKEnabled: Boolean = true,
        val customDkGooglePayEnabled: Boolean = true,
        val inAppMessagingEnabled: Boolean = true,
        val inAppReviewEnabled: Boolean = true,
        val ostDkCustomsDeclarationEnabled: Boolean = true,
        val ostSeCustomsDeclarationEnabled: Boolean = true,
        val lahiboksiEnabled: Boolean = true,
        val deliveryImageEnabledDk: Boolean = true,
        val deliveryImageEnabledSe: Boolean = true,
        val deliveryImageEnabledFi: Boolean = false,
        val dorvelixV2: Boolean = false,
        val telriTraSplash: Boolean = false,
        val flexDKEnabled: Boolean = true,
        val notificationAcknowledgementEnabled: Boolean = false,
        val deviationImageEnabledSe: Boolean = false,
        val deviationImageEnabledDk: Boolean = true,
        val deviationImageEnabledFi: Boolean = true,
        val dkSysaLorEnabled: Boolean = true,
        val salesforceMessagingInAppDkEnabled: Boolean = true,
        val salesforceMessagingInAppSeEnabled: Boolean = false,
        val salesforceMessagingInAppFiEnabled: Boolean = false,
        val salesforceSupportFiEnabled: Boolean = false,
        val greenDelivery: Boolean = true,
        val trackingTabDesignV2Enabled: Boolean = false,
        val accountBackendTimestampEnabled: Boolean = false,
        val levelUpSeEnabled: Boolean = false,
        val sydaTixV2Enabled: Boolean = false,
        val telbeZaSplash: Boolean = false,
        val printAtHomeEnabled: Boolean = false,
        val dorvelixV2BannerEnabled: Boolean = false,
        val labellessReturnsEnabled: Boolean = false,
    )

    // Each constant carries a `text` equal to its own name, so `L30.text` is "L30".
    enum class DevMockIdentificationLevel(val text: String) {
        // `Default` is the value that `Preferences.mockIdentificationLevel` starts with, and being
        // declared first it has ordinal 0.
        Default("Default"),
        L40("L40"),
        L30("L30"),
        L1("L1"),
    }

}
