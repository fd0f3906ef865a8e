package com.zendeno.common.preferences

import com.zendeno.data.MessagingInAppBackend
import org.threeten.bp.Instant

/**
 * Every property has a default, so a Preferences() built with no arguments is a complete valid
 * state, and copy() can change one field while keeping the rest. Nullable fields use null for
 * "never set", as with the Instant values, which stay null until the matching event is recorded.
 * Non-null lists and sets start empty rather than null, so callers can iterate them without a null
 * check.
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
) {
    // Each constant names an identification requirement that dev settings can force in place of
    // the real one. The mockIdentificationLevel property holds it, and null there means no level
    // is forced. NONE is a separate state that forces the no-identification case. If a constant is
    // renamed or removed and these values are stored by name, saved preferences could fail to map
    // back to it.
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

}
