/*
 * Holds a large settings state as one immutable data class, with nested data classes and enums
 * grouping related switches: notifications, feature flags, analytics and send/return dev settings,
 * mock data and seen-or-dismissed markers. Every constructor parameter has a default, so
 * Preferences() with no arguments is already a complete state. Changes are made with copy, which
 * builds a new instance and leaves the old one untouched. A change to a nested group needs copy at
 * both levels, for example prefs.copy(notifications = prefs.notifications.copy(liveTrackingEnabled
 * = false)). Instant values use the threeten backport type.
 */
package com.zendeno.common.preferences

import app.delivery3.MessagingInAppBackend
import org.threeten.bp.Instant

/**
 * Equality and hashCode are structural over all fields, and the List and Set fields compare by
 * content, so two instances with the same values are equal. Nullable fields default to null and
 * carry a separate "not set" state next to their non-null values. The nested groups are non-null
 * by default, except profileBanner, dorveLixDevSettings, dorveLixData and messagingInAppBackend.
 */
data class Preferences(
    val version: Int = 0,
    val profileBanner: ProfileBanner? = null,
    val bffModifiedSince: String? = null,
    val bffV2ModifiedSince: String? = null,
    val forceAccountCreatedOnLogin: Boolean = false,
    val forceProfileOnboarding: Boolean = false,
    val promptPhoneDismissedAtInstant: Instant? = null,
    val mockContext: String? = null,

    val forceMockRetirement: Boolean = false,
    val appIsRetiredFromApiErrorCode: Boolean = false,

    // dev
    val retirementLocalTestJson: String? = null,
    val isLiveTrackingDebugApiEnabled: Boolean = false,
    val isLiveTrackingMockRouteEnabled: Boolean = false,

    val overrideFeatureFlags: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val notifications: Notifications = Notifications(),
    val isTrackingGlobalEmptyState: Boolean = true,
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val fcmToken: String? = null,
    val firebaseInstallationId: String? = null,
    val deviceId: String? = null,
    val hasRunTheSpring2024TaskOfResettingThePhonePrompt: Boolean = false,
    val promptDorvelixShowedAtInstant: Instant? = null,
    val analyticsDevSettings: AnalyticsDevSettings = AnalyticsDevSettings(),
    val ostDevSettings: OstDevSettings = OstDevSettings(),
    val messagingInAppBackend: MessagingInAppBackend? = null,
    val isDiagnosticsModeEnabled: Boolean = false,
    val isNetworkLoggingEnabled: Boolean = false,
    val sysaLorDevSettings: SysaLorDevSettings = SysaLorDevSettings(),
    val mockIdentificationLevel: DevMockIdentificationLevel? = null,
    val isSysaLorDebugDisplayEnabled: Boolean = false,
    val mockSydatixSharable: Boolean? = null,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 18,
    val shipmentItemsCount: Int = 0,
    val subscriptionKeysAfterColloMigration: List<String> = emptyList(),
    val hasUnvalidatedContactsAt: Instant? = null,
    val hasAddedParcelManually: Boolean = false,
    val shouldShowAddParcelsAutomaticallyReminder: Boolean = false,
    val hasSeenMaxParcelLimitOverlay: Boolean = false,
    val dorveLixDevSettings: DorveLixDevSettings? = null,
    val dorveLixData: DorvelixData? = null,
    val brandingJson: String? = null,
    val localJalleVanSendReturnConfig: LocalJalleVanSendReturnConfig = LocalJalleVanSendReturnConfig(),
    val jallevanSendReturnDevSettings: JallevanSendReturnDevSettings = JallevanSendReturnDevSettings(),
    val dismissedInAppMessagingIds: Set<String> = emptySet(),
    val forcedAppTheme: String? = null,
    val overrideRemoteJalleVanSendReturnConfig: Boolean = false,
    val overrideRemoteBusyHourCountriesConfig: Boolean = false,
    val localBusyHoursCountriesConfig: List<String> = emptyList(),
    val overrideTalsaVikCountriesConfig: Boolean = false,
    val localProfileTalsaVikCountriesConfig: List<String> = emptyList(),
    val ostSaveSender: Boolean = true,
    val shouldMockSydaTix: Boolean = false,
    val hasShownDkSysaLorShareTutorial: Boolean = false,
    val hasShownLeveledUpOnboarding: Boolean = false,
    val hasShownAvailableToLevelUpOnboarding: Boolean = false,
    val hasShownTelriTraSplash: Boolean = false,
    val hasShownTelbeZaSplash: Boolean = false,
    val hasDismissedSupportNotificationPermissionsBanner: Boolean = false,
    val brandedQrCodeDevSettings: BrandedQrCodeDevSettings = BrandedQrCodeDevSettings(),
    val hasSeenRegionSwitchWarning: Boolean = false,
    val enforceAlternatingEmptyingTimes: Boolean = false,
    val mockNoEmptyingTimes: Boolean = false,
    val mockALQReference: Boolean = false,
    val mockedALQReference: String = "RS0G8TJOXWGFBNIE",
    val hasSeenHowToWriteTutorial: Boolean = false,
    val hasSeenLabellessOnboarding: Boolean = false,
    val levelUpBannerPopupSeq: Int = 0,
    val hasDismissedDownloadZendeNoNorwayPrompt: Boolean = false,
) {
    // The field mockIdentificationLevel is nullable and defaults to null, so null is a state
    // distinct from the NONE constant. Each constant's name and ordinal follow its spelling and
    // declaration order, so renaming or reordering entries changes both.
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

    // Six independent switches, all false by default, so the default analyticsDevSettings instance
    // has every one turned off.
    data class AnalyticsDevSettings(
        val debug: Boolean = false,
        val notifications: Boolean = false,
        val events: Boolean = false,
        val screens: Boolean = false,
        val ecommerce: Boolean = false,
        val userProperties: Boolean = false,
    )

    // Disabled by default, with the error correction level preset to Medium.
    data class BrandedQrCodeDevSettings(
        val enabled: Boolean = false,
        val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.Medium,
    ) {

        /**
         * Declared from lowest to highest redundancy, matching the four levels defined by the QR
         * code standard. Ordinals follow that order, so Low is 0 and High is 3.
         */
        enum class ErrorCorrectionLevel {
            Low,
            Medium,
            Quartile,
            High
        }
    }

    // Mocking is off by default, and the mocked status defaults to OK.
    data class SysaLorDevSettings(
        val mockEnabled: Boolean = false,
        val mockCode: String = "",
        val mockStatus: DevMockSysaLorStatus = DevMockSysaLorStatus.OK,
    ) {

        /**
         * OK is the only constant that does not name a failure kind. The trailing comma after the
         * last entry is valid Kotlin, so new entries can be appended without touching that line.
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

    // Every Boolean flag defaults to false and every String field defaults to null, so a default
    // FeatureFlags() has all features off and no experiment value. The parent's
    // overrideFeatureFlags is a separate field that lives outside this class.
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

    // The defaults are mixed: disableHousingSelector and isAgeValid start true, and the other four
    // start false. The parent field is nullable with a null default, so none of these values are
    // present until an instance is assigned.
    data class DorveLixDevSettings(
        val disableHousingSelector: Boolean = true,
        val mockData: Boolean = false,
        val isSteppedUp: Boolean = false,
        val alreadyUsedInYourAddress: Boolean = false,
        val isApartment: Boolean = false,
        val isAgeValid: Boolean = true,
    )

    // Both fields are Boolean? with a default of false. Each can therefore be true, false or null,
    // and readers have to handle null even though a freshly built instance never holds it.
    data class DorvelixData(
        val dorvelixOnboardingShown: Boolean? = false,
        val dorvelixProfileTabBadgeShown: Boolean? = false,
    )

    // Three channel switches start enabled (important updates, experience feedback and live
    // tracking), while newsAndOffersEnabled and enabledInSystemSettings start false. Incoming and
    // outgoing settings sit in their own nested groups.
    data class Notifications(
        val importantUpdatesEnabled: Boolean = true,
        val experienceFeedbackEnabled: Boolean = true,
        val liveTrackingEnabled: Boolean = true,
        val newsAndOffersEnabled: Boolean = false,
        val incoming: IncomingNotification = IncomingNotification(),
        val outgoing: OutgoingNotification = OutgoingNotification(),
        val enabledInSystemSettings: Boolean = false,
    ) {
        // Defaults: parcelAddedEnabled and deliveryEnabled are true, and deliveredEnabled and
        // allEventsEnabled are false.
        data class IncomingNotification(
            val parcelAddedEnabled: Boolean = true,
            val deliveryEnabled: Boolean = true,
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false
        )

        // Only returnsWithQrCodeEnabled is true by default, and both delivery-related switches
        // start off.
        data class OutgoingNotification(
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false,
            val returnsWithQrCodeEnabled: Boolean = true,
        )
    }

    // The parent's profileBanner field defaults to null, so this group only exists once something
    // assigns it. Inside it, showAt is null until set.
    data class ProfileBanner(
        val hasBeenDismissed: Boolean = false,
        val hasAddedShipmentWhileLoggedOut: Boolean = false,
        val showAt: Instant? = null,
    )

    // Three independent switches, all off by default.
    data class OstDevSettings(
        val expireOstSeLetterCodes: Boolean = false,
        val forceBlockedZipCodeForSender: Boolean = false,
        val forceBlockedZipCodeForRecipient: Boolean = false,
    )

    // Each should* toggle and its value field are separate, so a value such as overriddenLockId or
    // fakeImageUrl keeps its content while its toggle is off. shortenedReservationTimeLong is
    // nullable and defaults to null, even though the other values have non-null defaults.
    data class JallevanSendReturnDevSettings(
        val shouldOverrideLockId: Boolean = false,
        val overriddenLockId: String = "1967822",
        val fakeAdditionalServiceCodes: String = "",
        val shouldFakeImageUrlInJallevanDetails: Boolean = false,
        val fakeImageUrl: String = "https://upload.wikimedia.org/wikipedia/commons/thumb/9/9a/Zendeno_Solna_2013.jpg/2560px-Zendeno_Solna_2013.jpg",
        val shouldSimulateBarcodeScan: Boolean = false,
        val shouldSimulateReservationFailure: Boolean = false,
        val enableAllBoxesForHandover: Boolean = false,
        val shouldShortenReservation: Boolean = false,
        val shortenedReservationTimeLong: Long? = null,
        val shouldSimulateFullCompartments: Boolean = false,
    )

    // Durations are whole minutes in Long: a 60-minute booking request TTL, 30-minute reservation
    // expiry and 15-minute one-time extension. Returns default to three countries and sending to
    // SE only. The per-country lists differ: the DK service point list has eight entries, starting
    // with the four SE entries and adding 3, 6, 44 and 46. The FI list holds two entries.
    data class LocalJalleVanSendReturnConfig(
        val bookingRequestTTLMinutes: Long = 60L,
        val reservationExpiryMinutes: Long = 30L,
        val oneTimeExtensionTimeMinutes: Long = 15L,
        val returnCountries: List<String> = listOf("SE", "DK", "FI"),
        val sendCountries: List<String> = listOf("SE"),
        val eligibleServiceCodesSEV3: List<String> = listOf("17", "19", "20", "24"),
        val eligibleServiceCodesDKV3: List<String> = listOf("20", "24"),
        val eligibleServiceCodesFIV3: List<String> = listOf("24"),
        val servicePointTypeIdsSE: List<Int> = listOf(2, 24, 25, 54),
        val servicePointTypeIdsDK: List<Int> = listOf(2, 24, 25, 54, 3, 6, 44, 46),
        val servicePointTypeIdsFI: List<Int> = listOf(2, 38),
        val ineligibleAdditionalServiceCodesSEV3: List<String> = listOf("A5", "90"),
        val ineligibleAdditionalServiceCodesDKV3: List<String> = listOf("A5", "M5"),
        val ineligibleAdditionalServiceCodesFIV3: List<String> = listOf("A5", "M5")
    ) {
        // Returns a copy in which the SE, DK and FI service point type lists are all replaced by
        // the given list; every other field is unchanged. For example, listOf(2) turns DK's eight
        // entries and FI's two into [2] for all three countries. An empty list empties all three.
        fun overrideServicePointIds(servicePointTypeIds: List<Int>) : LocalJalleVanSendReturnConfig {
            // copy is shallow, so all three fields refer to the same list instance that was passed
            // in. If the caller passes a mutable list and changes it later, all three fields
            // change together.
            return this.copy(
                servicePointTypeIdsSE = servicePointTypeIds,
                servicePointTypeIdsDK = servicePointTypeIds,
                servicePointTypeIdsFI = servicePointTypeIds
            )
        }

        // Returns a copy with the same eligible service code list set for SE, DK and FI. For
        // example, listOf("24") replaces SE's four codes and DK's two, and leaves FI unchanged in
        // content. Country lists and other fields keep their current values.
        fun overrideServiceCodes(serviceCodes: List<String>) : LocalJalleVanSendReturnConfig {
            // The receiver is not modified; callers must keep the returned instance, or the
            // override is lost.
            return this.copy(
                eligibleServiceCodesSEV3 = serviceCodes,
                eligibleServiceCodesDKV3 = serviceCodes,
                eligibleServiceCodesFIV3 = serviceCodes
            )
        }

        // Returns a copy with the ineligible additional service codes set to one list for all
        // three countries. This replaces SE's distinct default pair as well as the identical DK
        // and FI pairs.
        fun overrideAdditionalServiceCodes(additionalServiceCodes: List<String>) : LocalJalleVanSendReturnConfig {
            // As with the other two helpers, only the three named fields change, and each of them
            // points at the single list passed in.
            return this.copy(
                ineligibleAdditionalServiceCodesSEV3 = additionalServiceCodes,
                ineligibleAdditionalServiceCodesDKV3 = additionalServiceCodes,
                ineligibleAdditionalServiceCodesFIV3 = additionalServiceCodes
            )
        }
    }
}
