/*
 * Holds a fixed record of settings values in one Preferences object, with a nested FeatureFlags
 * type for switches. Every property is a read-only val, so instances never change after
 * construction. A different state is expressed by building a new Preferences with all constructor
 * arguments, or a new FeatureFlags through copy. No logic or required call order is defined here.
 */
package com.zendeno.common.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.data.MessagingInAppBackend
import org.threeten.bp.Instant

@StabilityInferred(parameters = 0)
class Preferences(
    val version: Int,
    val profileBanner: ProfileBanner,
    val bffModifiedSince: String?,
    val bffV2ModifiedSince: String?,
    val forceAccountCreatedOnLogin: Boolean,
    val forceProfileOnboarding: Boolean,
    val promptPhoneDismissedAtInstant: Instant?,
    val mockContext: String,
    val forceMockRetirement: Boolean,
    val appIsRetiredFromApiErrorCode: Boolean,
    @Deprecated("Not supported after March 2023")
    val retirementLocalTestJson: String?,
    val isLiveTrackingDebugApiEnabled: Boolean,
    val isLiveTrackingMockRouteEnabled: Boolean,
    val overrideFeatureFlags: Boolean,
    val featureFlags: FeatureFlags,
    val notifications: Notifications,
    val isTrackingGlobalEmptyState: Boolean,
    val isTrackingForceHasPickedUpAParcel: Boolean,
    val sortShipmentsInDescendingOrder: Boolean,
    val fcmToken: String?,
    val firebaseInstallationId: String?,
    val deviceId: String?,
    @Deprecated("Migration completed")
    val hasRunTheSpring2024TaskOfResettingThePhonePrompt: Boolean,
    val promptDorvelixShowedAtInstant: Instant?,
    val analyticsDevSettings: AnalyticsDevSettings,
    val ostDevSettings: OstDevSettings?,
    val messagingInAppBackend: MessagingInAppBackend,
    val isDiagnosticsModeEnabled: Boolean,
    val isNetworkLoggingEnabled: Boolean,
    val sysaLorDevSettings: SysaLorDevSettings,
    val mockIdentificationLevel: DevMockIdentificationLevel,
    val isSysaLorDebugDisplayEnabled: Boolean,
    val mockSydatixSharable: Boolean,
    val mockSydatixAgeCheckError: Boolean,
    val mockSydatixAgeCheckErrorMinAge: Int,
    val shipmentItemsCount: Int,
    @Deprecated("Migration completed")
    val subscriptionKeysAfterColloMigration: List<Pair<SubscriptionIdBackendMigrationStep, String>>,
    val hasUnvalidatedContactsAt: Instant?,
    val hasAddedParcelManually: Boolean,
    val shouldShowAddParcelsAutomaticallyReminder: Boolean,
    val hasSeenMaxParcelLimitOverlay: Boolean,
    val dorveLixDevSettings: DorveLixDevSettings,
) {

    // FeatureFlags is a data class, so equality compares every field. copy(flagName = value)
    // returns a new set with one flag changed and the rest kept. Most fields are Boolean switches.
    // The three fields ending in Experiment are String, so they carry a text value rather than an
    // on/off state. No field has a default, so every one must be supplied when a set is built
    // directly.
    @StabilityInferred(parameters = 0)
    data class FeatureFlags(
        val inAppMessagingPreviewsEnabled: Boolean,
        val ostRenvaRenEnabled: Boolean,
        val ostPostcardsLinkoutWinterPromotion: Boolean,
        val ostProductListPortokoderExperiment: String,
        val experienceFeedbackCopyExperiment: String,
        val genericJalleVanEnabled: Boolean,
        val trackingPhoneNumberPromptExperiment: String,
        val bigBoxEnabledV1: Boolean,
        val returnByQRCodeEnabled: Boolean,
        val sydatixLetOthersCollectEnabled: Boolean,
        val googlePayOstSeEnabled: Boolean,
        val googlePayOstDKEnabled: Boolean,
        val customDkGooglePayEnabled: Boolean,
        val inAppMessagingEnabled: Boolean,
        val inAppReviewEnabled: Boolean,
        val ostDkCustomsDeclarationEnabled: Boolean,
        val ostSeCustomsDeclarationEnabled: Boolean,
        val lahiboksiEnabled: Boolean,
        val deliveryImageEnabledDk: Boolean,
        val deliveryImageEnabledSe: Boolean,
        val deliveryImageEnabledFi: Boolean,
        val dorvelixV2: Boolean,
        val telriTraSplash: Boolean,
        val flexDKEnabled: Boolean,
        val notificationAcknowledgementEnabled: Boolean,
        val deviationImageEnabledSe: Boolean,
        val deviationImageEnabledDk: Boolean,
        val deviationImageEnabledFi: Boolean,
        val dkSysaLorEnabled: Boolean,
        val salesforceMessagingInAppDkEnabled: Boolean,
        val salesforceMessagingInAppSeEnabled: Boolean,
        val salesforceMessagingInAppFiEnabled: Boolean,
        val salesforceSupportFiEnabled: Boolean,
        val greenDelivery: Boolean,
        val trackingTabDesignV2Enabled: Boolean,
        val accountBackendTimestampEnabled: Boolean,
        val levelUpSeEnabled: Boolean,
        val sydaTixV2Enabled: Boolean,
        val telbeZaSplash: Boolean,
        val printAtHomeEnabled: Boolean,
        val dorvelixV2BannerEnabled: Boolean,
        val labellessReturnsEnabled: Boolean,
    )

}
