/*
 * Immutable state for a developer tracking settings screen, where every flag defaults to off and
 * nested values start from their own defaults; string-keyed maps convert stored enum names back
 * into SydaTix modes and types.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType

/**
 * Only constructor properties take part in copy, equals and toString, and the nullable mock fields
 * start as null rather than a concrete value.
 */
data class TrackingState(
    val brandedQrCodeDevSettings: Preferences.BrandedQrCodeDevSettings = Preferences.BrandedQrCodeDevSettings(),
    val isTrackingGlobalEmptyState: Boolean = false,
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val simulateReservationFailure: Boolean = false,
    val sydaTixMockData: SydaTixMockData = SydaTixMockData(),
    val localJalleVanSendReturnConfig: Preferences.LocalJalleVanSendReturnConfig = Preferences.LocalJalleVanSendReturnConfig(),
    val overrideJalleVanSendReturnConfig: Boolean = false,
    val mockIdentificationLevel: Preferences.DevMockIdentificationLevel? = null,
    val isSysaLorDebugDisplayEnabled: Boolean = false,
    val mockSydatixSharableValue: Boolean? = null,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 18,
    val mockALQReference: Boolean = false,
    val mockedALQReference: String = "RS0G8TJOXWGFBNIE",
) {

    /**
     * Groups the mocked type and mode with the flag that decides whether they are applied; by
     * default nothing is mocked.
     */
    data class SydaTixMockData(
        val sydaTixType: SydaTixType = SydaTixType.MyBox,
        val sydaTixMode: SydaTixMode = SydaTixMode.DropOffReturn,
        val shouldMock: Boolean = false,
    )

    // Lookup by enum name; not part of equals/hashCode
    val sydaTixModeMap: Map<String, SydaTixMode> = mapOf(
        SydaTixMode.DropOffReturn.name to SydaTixMode.DropOffReturn,
        SydaTixMode.Pickup.name to SydaTixMode.Pickup,
        SydaTixMode.DropOffSend.name to SydaTixMode.DropOffSend,
    )

    /**
     * Covers only these three types, so any other name gives null from get; both maps are rebuilt
     * for every instance, including each copy.
     */
    val sydaTixTypeMap: Map<String, SydaTixType> = mapOf(
        SydaTixType.MyBox.name to SydaTixType.MyBox,
        SydaTixType.Naerboks.name to SydaTixType.Naerboks,
        SydaTixType.Lahiboksi.name to SydaTixType.Lahiboksi,
    )
}
