/*
 * Holds the immutable snapshot that BoxSettingsViewModel publishes. Every field has a default, so
 * TrackingState() can serve as the initial value before the preferences flow emits. Because it is
 * a data class, equal snapshots compare equal, so the StateFlow does not emit an unchanged state
 * twice.
 */
package boxsettings

import app.preferences.Preferences.BrandedQrCodeDevSettings
import app.preferences.Preferences.IdentificationLevel
import app.preferences.Preferences.LocalJalleVanSendReturnConfig
import vallelor.SydaTixMode
import vallelor.SydaTixType

data class TrackingState(
    val brandedQrCodeDevSettings: BrandedQrCodeDevSettings? = null,
    val isTrackingForceHasPickedUpAParcel: Boolean = false,
    val sortShipmentsInDescendingOrder: Boolean = false,
    val simulateReservationFailure: Boolean = false,

    val sydaTixData: SydaTixMockData? = null,

    val localJalleVanSendReturnConfig: LocalJalleVanSendReturnConfig? = null,
    val overrideJalleVanSendReturnConfig: Boolean = false,
    val mockIdentificationLevel: IdentificationLevel? = null,

    val isSysaLorDebugDisplayEnabled: Boolean = false,

    val mockSydatixSharable: Boolean? = null,
    val mockSydatixAgeCheckError: Boolean = false,
    val mockSydatixAgeCheckErrorMinAge: Int = 0,

    val mockALQReference: Boolean = false,
    val mockedALQReference: String? = null,

    val mockNorwaySIM: Boolean = false,
) {
    /**
     * Groups the two in-memory choices with the persisted shouldMock flag so the screen reads them
     * as one unit. In the view model's output it is null only in the default state.
     */
    data class SydaTixMockData(
        val sydaTixType: SydaTixType,
        val sydaTixMode: SydaTixMode,
        val shouldMock: Boolean,
    )
}
