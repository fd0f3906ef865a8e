/*
 * Models the app's settings and developer overrides as one immutable value tree. Preferences is
 * the root, and nested data classes and enums group feature flags, notification choices and
 * per-area dev settings. Every property of every type here has a default, so a bare constructor
 * call yields a complete object, and a change is made by copying with only the altered fields.
 * Nothing here reads or writes storage. The only hand-written functions are the
 * LocalJalleVanSendReturnConfig helpers, which copy one list into the SE, DK and FI fields at
 * once.
 */
package app.preferences

import app.delivery3.MessagingInAppBackend
import app.time.Timestamp

/**
 * Root settings value. Nullable fields default to null and Booleans to false, except ostSaveSender
 * and shouldDeleteChatLocalHistory, which start true; nested groups start as their own no-arg
 * instances. Several local values sit beside a Boolean override of matching name, for example
 * featureFlags with overrideFeatureFlags and localBusyHoursCountriesConfig with
 * overrideRemoteBusyHourCountriesConfig. This class does not tie a value to its flag, so a reader
 * has to check the flag itself.
 */
data class Preferences(
    val version: Int = 0,
    val profileBanner: ProfileBanner? = null,
    val bffModifiedSince: String? = null,
    val bffV2ModifiedSince: String? = null,
    val forceAccountCreatedOnLogin: Boolean = false,
    val forceProfileOnboarding: Boolean = false,
    val mockContext: String? = null,
    val forceMockRetirement: Boolean = false,
    val appIsRetiredFromApiErrorCode: Boolean = false,
    val retirementLocalTestJson: String? = null,
    val isLiveTrackingDebugApiEnabled: Boolean = false,
    val isLiveTrackingMockRouteEnabled: Boolean = false,
    val overrideFeatureFlags: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val notifications: Notifications = Notifications(),
    val isTrackingGlobalEmptyState: Boolean = false,
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val fcmToken: String? = null,
    val firebaseInstallationId: String? = null,
    val deviceId: String? = null,
    val promptDorvelixShowedAtInstant: Timestamp? = null,
    val analyticsDevSettings: AnalyticsDevSettings = AnalyticsDevSettings(),
    val ostDevSettings: OstDevSettings = OstDevSettings(),
    val messagingInAppBackend: MessagingInAppBackend? = null,
    val isDiagnosticsModeEnabled: Boolean = false,
    val isNetworkLoggingEnabled: Boolean = false,
    val sysaLorDevSettings: SysaLorDevSettings = SysaLorDevSettings(),
    val mockIdentificationLevel: IdentificationLevel? = null,
    val isSysaLorDebugDisplayEnabled: Boolean = false,
    val mockSydatixSharable: Boolean? = null,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 18,
    val shipmentItemsCount: Int = 0,
    val subscriptionKeysAfterColloMigration: List<String> = emptyList(),
    val hasUnvalidatedContactsAt: Timestamp? = null,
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
    val levelUpBannerPopupSeq: Int = 0,
    val hasDismissedSupportNotificationPermissionsBanner: Boolean = false,
    val brandedQrCodeDevSettings: BrandedQrCodeDevSettings = BrandedQrCodeDevSettings(),
    val hasSeenRegionSwitchWarning: Boolean = false,
    val enforceAlternatingEmptyingTimes: Boolean = false,
    val mockNoEmptyingTimes: Boolean = false,
    val mockALQReference: Boolean = false,
    val mockedALQReference: String = "RS0G8TJOXWGFBNIE",
    val shouldDeleteChatLocalHistory: Boolean = true,
    val hasSeenHowToWriteTutorial: Boolean = false,
    val hasSeenLabellessOnboarding: Boolean = false,
    val hasDismissedDownloadZendeNoNorwayPrompt: Boolean = false,
    val mockNorwaySIM: Boolean = false,
    val trackingPhonePromptSeq: Int = 0,
    val hasSeenShareParcelTooltip: Boolean = false,
) {
    // Starts not dismissed, with no shipment added while logged out, and showAt stays null until a
    // caller copies in a Timestamp.
    data class ProfileBanner(
        val hasBeenDismissed: Boolean = false,
        val hasAddedShipmentWhileLoggedOut: Boolean = false,
        val showAt: Timestamp? = null,
    )

    // Six independent switches, all off by default. debug is stored beside the per-category flags,
    // and nothing here gives one precedence over another.
    data class AnalyticsDevSettings(
        val debug: Boolean = false,
        val notifications: Boolean = false,
        val events: Boolean = false,
        val screens: Boolean = false,
        val ecommerce: Boolean = false,
        val userProperties: Boolean = false,
    )

    // All three switches default to false, so a fresh instance forces neither expired letter codes
    // nor a blocked zip code for sender or recipient.
    data class OstDevSettings(
        val expireOstSeLetterCodes: Boolean = false,
        val forceBlockedZipCodeForSender: Boolean = false,
        val forceBlockedZipCodeForRecipient: Boolean = false,
    )

    // mockEnabled starts false, mockCode empty and mockStatus OK. The code and status are kept
    // whatever mockEnabled holds, since nothing here clears them when the switch is turned off.
    data class SysaLorDevSettings(
        val mockEnabled: Boolean = false,
        val mockCode: String = "",
        val mockStatus: MockStatus = MockStatus.OK,
    ) {
        /**
         * OK is the first entry and the default for mockStatus. The remaining thirteen entries are
         * the other statuses a mock can be set to, and declaration order fixes their ordinals.
         */
        enum class MockStatus {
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

    // Each ToggleSetting flag here defaults to FollowCfg. Three fields are not toggles:
    // inAppMessagingPreviewsEnabled is a plain Boolean starting false, and
    // ostProductListPortokoderExperiment and experienceFeedbackCopyExperiment are free-form
    // Strings starting at "A" and "Baseline". No check limits which strings they can hold.
    data class FeatureFlags(
        val inAppMessagingPreviewsEnabled: Boolean = false,
        val allowAllEuropeanPhoneNumbers: ToggleSetting = ToggleSetting.FollowCfg,
        val ostRenvaRen: ToggleSetting = ToggleSetting.FollowCfg,
        val ostPostcardsLinkoutWinterPromotion: ToggleSetting = ToggleSetting.FollowCfg,
        val ostProductListPortokoderExperiment: String = "A",
        val experienceFeedbackCopyExperiment: String = "Baseline",
        val genericJalleVan: ToggleSetting = ToggleSetting.FollowCfg,
        val bigBoxV1: ToggleSetting = ToggleSetting.FollowCfg,
        val sydatixLetOthersCollect: ToggleSetting = ToggleSetting.FollowCfg,
        val googlePayOstSe: ToggleSetting = ToggleSetting.FollowCfg,
        val googlePayOstDK: ToggleSetting = ToggleSetting.FollowCfg,
        val customDkGooglePay: ToggleSetting = ToggleSetting.FollowCfg,
        val inAppMessaging: ToggleSetting = ToggleSetting.FollowCfg,
        val inAppReview: ToggleSetting = ToggleSetting.FollowCfg,
        val ostDkCustomsDeclaration: ToggleSetting = ToggleSetting.FollowCfg,
        val ostSeCustomsDeclaration: ToggleSetting = ToggleSetting.FollowCfg,
        val lahiboksi: ToggleSetting = ToggleSetting.FollowCfg,
        val deliveryImageDk: ToggleSetting = ToggleSetting.FollowCfg,
        val deliveryImageSe: ToggleSetting = ToggleSetting.FollowCfg,
        val deliveryImageFi: ToggleSetting = ToggleSetting.FollowCfg,
        val telriTraSplashU: ToggleSetting = ToggleSetting.FollowCfg,
        val flexDK: ToggleSetting = ToggleSetting.FollowCfg,
        val notificationAcknowledgement: ToggleSetting = ToggleSetting.FollowCfg,
        val deviationImageSe: ToggleSetting = ToggleSetting.FollowCfg,
        val deviationImageDk: ToggleSetting = ToggleSetting.FollowCfg,
        val deviationImageFi: ToggleSetting = ToggleSetting.FollowCfg,
        val dkSysaLor: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceMessagingInAppDk: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceMessagingInAppSe: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceMessagingInAppFi: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceSupportSe: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceSupportFi: ToggleSetting = ToggleSetting.FollowCfg,
        val salesforceFaqRestApiEnabled: ToggleSetting = ToggleSetting.FollowCfg,
        val shouldDeleteChatLocalHistoryRemotely: ToggleSetting = ToggleSetting.FollowCfg,
        val greenDelivery: ToggleSetting = ToggleSetting.FollowCfg,
        val accountBackendTimestamp: ToggleSetting = ToggleSetting.FollowCfg,
        val levelUpSe: ToggleSetting = ToggleSetting.FollowCfg,
        val telbeZaSplash: ToggleSetting = ToggleSetting.FollowCfg,
        val printAtHome: ToggleSetting = ToggleSetting.FollowCfg,
        val dorvelixV2Banner: ToggleSetting = ToggleSetting.FollowCfg,
        val labellessReturns: ToggleSetting = ToggleSetting.FollowCfg,
        val asyncServicePointSync: ToggleSetting = ToggleSetting.FollowCfg,
    )

    // The three topic switches for important updates, experience feedback and live tracking start
    // on, while newsAndOffersEnabled and enabledInSystemSettings start off. incoming and outgoing
    // hold separate per-direction choices.
    data class Notifications(
        val importantUpdatesEnabled: Boolean = true,
        val experienceFeedbackEnabled: Boolean = true,
        val liveTrackingEnabled: Boolean = true,
        val newsAndOffersEnabled: Boolean = false,
        val incoming: IncomingNotification = IncomingNotification(),
        val outgoing: OutgoingNotification = OutgoingNotification(),
        val enabledInSystemSettings: Boolean = false,
    ) {
        // parcelAddedEnabled and deliveryEnabled start true, deliveredEnabled and allEventsEnabled
        // false. allEventsEnabled is stored apart from the others, so setting it changes none of
        // their values.
        data class IncomingNotification(
            val parcelAddedEnabled: Boolean = true,
            val deliveryEnabled: Boolean = true,
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false,
        )

        // Only returnsWithQrCodeEnabled starts true. deliveredEnabled shares its name with the
        // field in IncomingNotification but is a separate value.
        data class OutgoingNotification(
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false,
            val returnsWithQrCodeEnabled: Boolean = true,
        )
    }

    // Two flags start true (disableHousingSelector, isAgeValid) and four start false. Unlike most
    // dev settings, Preferences holds this group as nullable with a null default, so a fresh
    // Preferences has no instance of it.
    data class DorveLixDevSettings(
        val disableHousingSelector: Boolean = true,
        val mockData: Boolean = false,
        val isSteppedUp: Boolean = false,
        val alreadyUsedInYourAddress: Boolean = false,
        val isApartment: Boolean = false,
        val isAgeValid: Boolean = true,
    )

    // Both flags are Boolean? defaulting to false, so each can hold true, false or null, and
    // readers have to treat null apart from false. The enclosing dorveLixData property is itself
    // null by default.
    data class DorvelixData(
        val dorvelixOnboardingShown: Boolean? = false,
        val dorvelixProfileTabBadgeShown: Boolean? = false,
    )

    // Branded QR codes are off by default, and errorCorrectionLevel stays Medium unless copied
    // with another level.
    data class BrandedQrCodeDevSettings(
        val enabled: Boolean = false,
        val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.Medium,
    ) {
        /**
         * The entries match the four error-correction levels of the QR code standard, from Low to
         * High, so ordinal order follows rising redundancy. The annotation suppresses the named
         * inspections for this enum.
         */
        @Suppress("unused", "EnumEntryName")
        enum class ErrorCorrectionLevel {
            Low,
            Medium,
            Quartile,
            High,
        }
    }

    // Per-country send and return values for SE, DK and FI. The three time limits default to 60,
    // 30 and 15 minutes, returns allow all three countries, and sends allow only SE. Each
    // with-helper is built on copy, so the receiver is unchanged and the one list passed in
    // becomes the value of all three country fields. For example,
    // withServicePointTypeIds(listOf(2)) gives SE, DK and FI the list [2] and keeps every other
    // field as it was.
    data class LocalJalleVanSendReturnConfig(
        val bookingRequestTTLMinutes: Long = 60,
        val reservationExpiryMinutes: Long = 30,
        val oneTimeExtensionTimeMinutes: Long = 15,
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
        val ineligibleAdditionalServiceCodesFIV3: List<String> = listOf("A5", "M5"),
    ) {
        // Applies the same codes to every country.
        fun withIneligibleAdditionalServiceCodes(additionalServiceCodes: List<String>): LocalJalleVanSendReturnConfig =
            copy(
                ineligibleAdditionalServiceCodesSEV3 = additionalServiceCodes,
                ineligibleAdditionalServiceCodesDKV3 = additionalServiceCodes,
                ineligibleAdditionalServiceCodesFIV3 = additionalServiceCodes,
            )

        // Applies the same codes to every country.
        fun withEligibleServiceCodes(serviceCodes: List<String>): LocalJalleVanSendReturnConfig =
            copy(
                eligibleServiceCodesSEV3 = serviceCodes,
                eligibleServiceCodesDKV3 = serviceCodes,
                eligibleServiceCodesFIV3 = serviceCodes,
            )

        // Applies the same type ids to every country.
        fun withServicePointTypeIds(servicePointTypeIds: List<Int>): LocalJalleVanSendReturnConfig =
            copy(
                servicePointTypeIdsSE = servicePointTypeIds,
                servicePointTypeIdsDK = servicePointTypeIds,
                servicePointTypeIdsFI = servicePointTypeIds,
            )
    }

    // Several switches pair with a value: shouldOverrideLockId with overriddenLockId,
    // shouldFakeImageUrlInJallevanDetails with fakeImageUrl, and shouldShortenReservation with
    // shortenedReservationTimeLong. shortenedReservationTimeLong is null by default, so the flag
    // can be on while no time is set. fakeAdditionalServiceCodes is one String with an empty
    // default, unlike the List fields of LocalJalleVanSendReturnConfig.
    data class JallevanSendReturnDevSettings(
        val shouldOverrideLockId: Boolean = false,
        val overriddenLockId: String = "2560003",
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

    // Choices for mockIdentificationLevel, which is null in a fresh Preferences. The annotation
    // suppresses the named inspections for this enum.
    @Suppress("unused", "EnumEntryName")
    enum class IdentificationLevel {
        /**
         * NONE and NO_INFO are distinct entries, and both differ from the null default of
         * mockIdentificationLevel, so a reader sees three separate cases.
         */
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
        NO_INFO,
    }
}
