/*
 * Holds the app's stored preferences as one value object, with developer, mock and feature-flag
 * settings grouped into nested data classes and enums. Every property is a read-only val, so a
 * change means building a new instance, and data-class equality compares all properties, including
 * nested settings, lists and the set. The outer class declares no defaults, so every value must be
 * passed when it is built. Each nested settings class declared here gives a default to every
 * property, so it can be built with no arguments.
 */
package com.zendeno.common.preferences

import com.zendeno.data.MessagingInAppBackend
import org.threeten.bp.Instant

/**
 * Because the constructor is internal, only code in the same module can create instances. The
 * Instant fields use the ThreeTen backport type rather than java.time. mockSydatixSharable is the
 * only nullable Boolean here, so null is a third state distinct from true and false. The list and
 * set properties take part in equals and hashCode, so two snapshots that differ only in list order
 * or set contents are unequal.
 */
data class Preferences internal constructor(
    val version: Int,
    val profileBanner: ProfileBanner,
    val bffModifiedSince: String,
    val bffV2ModifiedSince: String,
    val forceAccountCreatedOnLogin: Boolean,
    val forceProfileOnboarding: Boolean,
    val promptPhoneDismissedAtInstant: Instant,
    val mockContext: String,
    val forceMockRetirement: Boolean,
    val appIsRetiredFromApiErrorCode: Boolean,
    val retirementLocalTestJson: String,
    val isLiveTrackingDebugApiEnabled: Boolean,
    val isLiveTrackingMockRouteEnabled: Boolean,
    val overrideFeatureFlags: Boolean,
    val featureFlags: FeatureFlags,
    val notifications: Notifications,
    val isTrackingGlobalEmptyState: Boolean,
    val isTrackingForceHasPickedUpAParcel: Boolean,
    val sortShipmentsInDescendingOrder: Boolean,
    val fcmToken: String,
    val firebaseInstallationId: String,
    val deviceId: String,
    val hasRunTheSpring2024TaskOfResettingThePhonePrompt: Boolean,
    val promptDorvelixShowedAtInstant: Instant,
    val analyticsDevSettings: AnalyticsDevSettings,
    val ostDevSettings: OstDevSettings,
    val messagingInAppBackend: MessagingInAppBackend,
    val isDiagnosticsModeEnabled: Boolean,
    val isNetworkLoggingEnabled: Boolean,
    val sysaLorDevSettings: SysaLorDevSettings,
    val mockIdentificationLevel: DevMockIdentificationLevel,
    val isSysaLorDebugDisplayEnabled: Boolean,
    val mockSydatixSharable: Boolean?,
    val mockSydatixAgeCheckError: Boolean,
    val mockSydatixAgeCheckErrorMinAge: Int,
    val shipmentItemsCount: Int,
    val subscriptionKeysAfterColloMigration: List<String>,
    val hasUnvalidatedContactsAt: Instant,
    val hasAddedParcelManually: Boolean,
    val shouldShowAddParcelsAutomaticallyReminder: Boolean,
    val hasSeenMaxParcelLimitOverlay: Boolean,
    val dorveLixDevSettings: DorveLixDevSettings,
    val dorveLixData: DorvelixData,
    val brandingJson: String,
    val localJalleVanSendReturnConfig: LocalJalleVanSendReturnConfig,
    val jallevanSendReturnDevSettings: JallevanSendReturnDevSettings,
    val dismissedInAppMessagingIds: Set<String>,
    val forcedAppTheme: String,
    val overrideRemoteJalleVanSendReturnConfig: Boolean,
    val overrideRemoteBusyHourCountriesConfig: Boolean,
    val localBusyHoursCountriesConfig: List<BusyHourCountriesConfig>,
    val overrideTalsaVikCountriesConfig: Boolean,
    val localProfileTalsaVikCountriesConfig: List<TalsaVikCountriesConfig>,
    val ostSaveSender: Boolean,
    val shouldMockSydaTix: Boolean,
    val hasShownDkSysaLorShareTutorial: Boolean,
    val hasShownLeveledUpOnboarding: Boolean,
    val hasShownAvailableToLevelUpOnboarding: Boolean,
    val hasShownTelriTraSplash: Boolean,
    val hasShownTelbeZaSplash: Boolean,
    val hasDismissedSupportNotificationPermissionsBanner: Boolean,
    val brandedQrCodeDevSettings: BrandedQrCodeDevSettings,
    val hasSeenRegionSwitchWarning: Boolean,
    val enforceAlternatingEmptyingTimes: Boolean,
    val mockNoEmptyingTimes: Boolean,
    val mockALQReference: Boolean,
    val mockedALQReference: String,
    val hasSeenHowToWriteTutorial: Boolean,
    val hasSeenLabellessOnboarding: Boolean,
) {

    // Every switch defaults to false, so a no-argument instance has all analytics developer
    // options turned off. Enabling one option changes no other option.
    data class AnalyticsDevSettings(
        val debug: Boolean = false,
        val notifications: Boolean = false,
        val events: Boolean = false,
        val screens: Boolean = false,
        val ecommerce: Boolean = false,
        val userProperties: Boolean = false,
    )

    // A no-argument instance is disabled and uses Medium error correction. The level stays set
    // while disabled, so re-enabling brings back the last chosen level.
    data class BrandedQrCodeDevSettings(
        val enabled: Boolean = false,
        val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.Medium,
    ) {

        /**
         * Matches the four standard QR code error-correction levels, declared from least to most
         * redundancy. Ordinal order therefore rises with correction strength, for example Low has
         * ordinal 0 and High has ordinal 3.
         */
        enum class ErrorCorrectionLevel {
            Low,
            Medium,
            Quartile,
            High
        }
    }

    // A no-argument instance has mocking off and mockStatus set to OK. mockCode and mockStatus are
    // kept even while mockEnabled is false.
    data class SysaLorDevSettings(
        val mockEnabled: Boolean = false,
        val mockCode: String = "",
        val mockStatus: DevMockSysaLorStatus = DevMockSysaLorStatus.OK,
    ) {

        /**
         * OK is the default status used by SysaLorDevSettings. Adding, removing or reordering
         * constants changes their ordinals and names, which affects any code that stores or
         * compares these values by ordinal or by name.
         */
        enum class DevMockSysaLorStatus {
            OK,
            JWT_EXPIRED,
            JWT_INVALID,
            BAD_REQUEST,
            VALIDATION_FAILED,
            ITEM_NOT_FOUND,
            ITEM_SERVICE_NOT_ALLOWED,
            ITEM_STATUS_NOT_ALLOWED,
            ITEM_STATUS_NOT_YET_APPLICABLE,
            ITEM_IDENTIFIERS_MISSING,
            USER_IDENTIFIERS_MISSING,
            USER_IDENTIFIERS_NOT_MATCHING_ITEM,
            USER_NOT_VERIFIED,
            USER_NAMES_NOT_MATCHING_ITEM,
        }
    }

    // No default is given here, so every Preferences instance must name a level explicitly.
    // Reordering constants changes ordinal values; for example, moving NO_INFO first would give it
    // ordinal 0 instead of NONE.
    enum class DevMockIdentificationLevel {
        NONE,
        ID,
        ID_LEVEL_2,
        ID_NO_COURIER,
        ID_WITH_SIGNATURE,
        SLIP_REQUIRED,
        REK_WITH_COURIER_WITH_SLIP,
        REK_WITH_COURIER_NO_SLIP,
        REK_NO_COURIER_WITH_SLIP,
        REK_NO_COURIER_NO_SLIP,
        ID_NO_COURIER_SIGN,
        NO_INFO
    }

    // Boolean flags all default to false and the experiment fields default to null. A no-argument
    // instance therefore has every flag off and no experiment value set. Null in an experiment
    // field is distinct from any string value, including an empty one.
    data class FeatureFlags(
        val inAppMessagingPreviewsEnabled: Boolean = false,
        val ostRenvaRenEnabled: Boolean = false,
        val ostPostcardsLinkoutWinterPromotion: Boolean = false,
        val ostProductListPortokoderExperiment: String? = null,
        val experienceFeedbackCopyExperiment: String? = null,
        val genericJalleVanEnabled: Boolean = false,
        val trackingPhoneNumberPromptExperiment: String? = null,
        val bigBoxEnabledV1: Boolean = false,
        val returnByQRCodeEnabled: Boolean = false,
        val sydatixLetOthersCollectEnabled: Boolean = false,
        val googlePayOstSeEnabled: Boolean = false,
        val googlePayOstDKEnabled: Boolean = false,
        val customDkGooglePayEnabled: Boolean = false,
        val inAppMessagingEnabled: Boolean = false,
        val inAppReviewEnabled: Boolean = false,
        val ostDkCustomsDeclarationEnabled: Boolean = false,
        val ostSeCustomsDeclarationEnabled: Boolean = false,
        val lahiboksiEnabled: Boolean = false,
        val deliveryImageEnabledDk: Boolean = false,
        val deliveryImageEnabledSe: Boolean = false,
        val deliveryImageEnabledFi: Boolean = false,
        val dorvelixV2: Boolean = false,
        val telriTraSplash: Boolean = false,
        val flexDKEnabled: Boolean = false,
        val notificationAcknowledgementEnabled: Boolean = false,
        val deviationImageEnabledSe: Boolean = false,
        val deviationImageEnabledDk: Boolean = false,
        val deviationImageEnabledFi: Boolean = false,
        val dkSysaLorEnabled: Boolean = false,
        val salesforceMessagingInAppDkEnabled: Boolean = false,
        val salesforceMessagingInAppSeEnabled: Boolean = false,
        val salesforceMessagingInAppFiEnabled: Boolean = false,
        val salesforceSupportFiEnabled: Boolean = false,
        val greenDelivery: Boolean = false,
        val trackingTabDesignV2Enabled: Boolean = false,
        val accountBackendTimestampEnabled: Boolean = false,
        val levelUpSeEnabled: Boolean = false,
        val sydaTixV2Enabled: Boolean = false,
        val telbeZaSplash: Boolean = false,
        val printAtHomeEnabled: Boolean = false,
        val dorvelixV2BannerEnabled: Boolean = false,
        val labellessReturnsEnabled: Boolean = false,
    )
}
