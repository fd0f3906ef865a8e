/*
 * Immutable snapshot of the debug tracking settings. Dropdown items compare their option against
 * its current values, and the click handlers build updated preference values from it.
 */
package boxsettings

import app.preferences.Preferences
import vallelor.SydaTixMode
import vallelor.SydaTixType

data class TrackingState(
    val brandedQrCodeDevSettings: Preferences.BrandedQrCodeDevSettings = Preferences.BrandedQrCodeDevSettings(),
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val simulateReservationFailure: Boolean = false,
    val sydaTixMockData: SydaTixMockData = SydaTixMockData(),
    val localJalleVanSendReturnConfig: Preferences.LocalJalleVanSendReturnConfig = Preferences.LocalJalleVanSendReturnConfig(),
    val overrideJalleVanSendReturnConfig: Boolean = false,
    val mockIdentificationLevel: Preferences.IdentificationLevel? = null,
    val isSysaLorDebugDisplayEnabled: Boolean = false,
    val mockSydatixSharableValue: Boolean? = null,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 18,
    val mockALQReference: Boolean = false,
    val mockedALQReference: String = "RS0G8TJOXWGFBNIE",
    val mockNorwaySim: Boolean = false,
) {
    /**
     * Groups the mocked type and mode with the mocking switch. By default these are MyBox,
     * DropOffReturn and off.
     */
    data class SydaTixMockData(
        val sydaTixType: SydaTixType = SydaTixType.MyBox,
        val sydaTixMode: SydaTixMode = SydaTixMode.DropOffReturn,
        val shouldMock: Boolean = false,
    )

    /**
     * Maps each mode's enum name to the mode for dropdown labels, and mapOf keeps the order
     * DropOffReturn, Pickup, DropOffSend. As a body property it is left out of equals, hashCode
     * and copy.
     */
    val dropOffModes: Map<String, SydaTixMode> =
        mapOf(
            SydaTixMode.DropOffReturn.name to
                SydaTixMode.DropOffReturn,
            SydaTixMode.Pickup.name to
                SydaTixMode.Pickup,
            SydaTixMode.DropOffSend.name to
                SydaTixMode.DropOffSend,
        )
    /**
     * The same name-to-value mapping for the three box types, in the order MyBox, Naerboks,
     * Lahiboksi.
     */
    val sydaTixTypes: Map<String, SydaTixType> =
        mapOf(
            SydaTixType.MyBox.name to
                SydaTixType.MyBox,
            SydaTixType.Naerboks.name to
                SydaTixType.Naerboks,
            SydaTixType.Lahiboksi.name to
                SydaTixType.Lahiboksi,
        )
}
