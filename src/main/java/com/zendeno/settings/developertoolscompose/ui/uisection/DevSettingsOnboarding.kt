/*
 * Lists the onboarding flows that the state can select, one constant per flow, with CleveronDk
 * used as the default in DebugMenuUiState.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection

/**
 * Declaration order sets each constant's ordinal and its position in values(), so inserting or
 * reordering constants shifts both.
 */
enum class DevSettingsOnboarding {
    CleveronDk,
    CleveronSe,
    CleveronSeTutorial,
    CountryPicker,
    SysaLor,
    REKSlipRequired,
    REKSlipWithCourierRequired,
    OstDkLetter,
    OstDkParcel,
    OstDkParcelOutsideEu,
    OstSePrinting,
    OstSePrintingOutsideEu,
    Naerboks,
    MyBox,
    SharePakkeboksCode,
    ShareDeliveryPointSysaLor,
    ShareHomeDeliverySysaLor,
    QrCodeReturnsOnboarding,
    OptionalReturnsOnboarding,
    TelriTraTrackingLeveledUp,
    TelriTraTrackingNotLeveledUp,
    TelriTraProfileLeveledUp,
    TelriTraProfileNotLeveledUp,
    TelriTraIdentifyIntro,
    TelriTraSplash,
    ProfileOnboarding,
    CompleteProfileOnboarding,
}
