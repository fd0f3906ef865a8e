/*
 * Exposes developer settings as one observable state and writes the user's changes back. Persisted
 * values come from the repository's state flow, while box type and box mode live only in two
 * in-memory flows held here. combine merges the three into a TrackingState whenever any of them
 * emits. Every setter launches a coroutine in viewModelScope. All but the two box setters call
 * updatePreferences with a copy of the preferences, so their new value reaches the screen only
 * when the repository's flow emits again.
 */
package boxsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.preferences.OrderService
import app.preferences.Preferences.BrandedQrCodeDevSettings
import app.preferences.Preferences.IdentificationLevel
import app.preferences.Preferences.LocalJalleVanSendReturnConfig
import vallelor.SydaTixMode
import vallelor.SydaTixType

class BoxSettingsViewModel(private val preferencesRepository: OrderService) : ViewModel() {
    /**
     * Not persisted: each new instance starts at MyBox, and the choice is lost when the view model
     * is cleared.
     */
    private val boxTypeState = MutableStateFlow(SydaTixType.MyBox)
    /**
     * Kept in memory like the type flow, starting at DropOffReturn.
     */
    private val boxModeState = MutableStateFlow(SydaTixMode.DropOffReturn)

    /**
     * Eagerly starts collecting at construction. The two local flows always hold a value, so
     * uiState stays the all-default TrackingState(), with sydaTixData null, until the repository's
     * flow first emits. After that, any emission re-runs the lambda: setSwipeBoxType(x) yields a
     * state with sydaTixType x plus the latest preferences and mode. A state equal to the current
     * one is not emitted again, because StateFlow compares values with the data class equals.
     */
    val uiState: StateFlow<TrackingState> = combine(
        preferencesRepository.state,
        boxTypeState,
        boxModeState,
    ) { preferences, boxType, boxMode ->
        TrackingState(
            brandedQrCodeDevSettings = preferences.brandedQrCodeDevSettings,
            isTrackingForceHasPickedUpAParcel = preferences.isTrackingForceHasPickedUpAParcel,
            sortShipmentsInDescendingOrder = preferences.sortShipmentsInDescendingOrder,
            sydaTixData = TrackingState.SydaTixMockData(
                sydaTixType = boxType,
                sydaTixMode = boxMode,
                shouldMock = preferences.shouldMockSydaTix,
            ),
            localJalleVanSendReturnConfig = preferences.localJalleVanSendReturnConfig,
            overrideJalleVanSendReturnConfig = preferences.overrideRemoteJalleVanSendReturnConfig,
            mockIdentificationLevel = preferences.mockIdentificationLevel,
            isSysaLorDebugDisplayEnabled = preferences.isSysaLorDebugDisplayEnabled,
            mockSydatixSharable = preferences.mockSydatixSharable,
            mockSydatixAgeCheckError = preferences.mockSydatixAgeCheckError,
            mockALQReference = preferences.mockALQReference,
            mockedALQReference = preferences.mockedALQReference,
            mockNorwaySIM = preferences.mockNorwaySIM,
        )
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TrackingState())

    /**
     * Writes only the in-memory mode. Through combine, uiState pairs it with the persisted
     * shouldMock flag.
     */
    fun setSwipeBoxMode(sydaTixMode: SydaTixMode) {
        viewModelScope.launch {
            boxModeState.value = sydaTixMode
        }
    }

    fun setSwipeBoxType(sydaTixType: SydaTixType) {
        viewModelScope.launch {
            boxTypeState.value = sydaTixType
        }
    }

    /**
     * Replaces the stored settings object as a whole; its fields are not merged with the old ones.
     */
    fun setBrandedQrCodeDevSettings(brandedQrCodeDevSettings: BrandedQrCodeDevSettings) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    brandedQrCodeDevSettings = brandedQrCodeDevSettings,
                )
            }
        }
    }

    /**
     * The flip reads the value handed to the lambda, not uiState. The result is the negation of
     * whatever updatePreferences passes in as current, and the same holds for every toggle below.
     */
    fun toggleSysaLorDebugDisplay() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    isSysaLorDebugDisplayEnabled = !it.isSysaLorDebugDisplayEnabled,
                )
            }
        }
    }

    fun toggleTrackingForceHasPickedUpAParcel() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    isTrackingForceHasPickedUpAParcel = !it.isTrackingForceHasPickedUpAParcel,
                )
            }
        }
    }

    fun toggleMockALQReference() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockALQReference = !it.mockALQReference,
                )
            }
        }
    }

    fun toggleMockNorwaySIM() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockNorwaySIM = !it.mockNorwaySIM,
                )
            }
        }
    }

    fun setMockSydatixAgeCheckError(value: Boolean) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockSydatixAgeCheckError = value,
                )
            }
        }
    }

    /**
     * Stores the number as given; nothing here checks its range, so zero or negative values pass
     * straight through.
     */
    fun setMockSydatixAgeCheckErrorMinAge(value: Int) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockSydatixAgeCheckErrorMinAge = value,
                )
            }
        }
    }

    /**
     * Null is written as is, which gives this setting a third state besides true and false.
     */
    fun setMockSydatixSharable(value: Boolean?) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockSydatixSharable = value,
                )
            }
        }
    }

    /**
     * Stores the string as given, empty included. toggleMockALQReference flips the separate
     * mockALQReference flag, and uiState exposes both fields.
     */
    fun setAlqReference(alqReference: String) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    mockedALQReference = alqReference,
                )
            }
        }
    }

    /**
     * The stored field is overrideRemoteJalleVanSendReturnConfig. uiState exposes it as
     * overrideJalleVanSendReturnConfig, next to the local config written by setJalleVanConfig.
     */
    fun toggleOverrideJalleVanSendReturnConfig() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    overrideRemoteJalleVanSendReturnConfig = !it.overrideRemoteJalleVanSendReturnConfig,
                )
            }
        }
    }

    fun toggleSortShipmentsInDescendingOrder() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    sortShipmentsInDescendingOrder = !it.sortShipmentsInDescendingOrder,
                )
            }
        }
    }

    fun setJalleVanConfig(localJalleVanSendReturnConfig: LocalJalleVanSendReturnConfig) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(
                    localJalleVanSendReturnConfig = localJalleVanSendReturnConfig,
                )
            }
        }
    }

    /**
     * Passing null clears the mocked identification level, and uiState then shows
     * mockIdentificationLevel as null.
     */
    fun setDeviceSettings(identificationLevel: IdentificationLevel?) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(mockIdentificationLevel = identificationLevel)
            }
        }
    }

    /**
     * Only the shouldMock flag is persisted. Type and mode stay in memory, and all three are shown
     * together through sydaTixData.
     */
    fun toggleShouldMockSydaTix() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(shouldMockSydaTix = !it.shouldMockSydaTix)
            }
        }
    }
}
