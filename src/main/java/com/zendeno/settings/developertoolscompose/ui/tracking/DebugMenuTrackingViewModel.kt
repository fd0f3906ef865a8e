/*
 * Backs a debug menu for parcel tracking: it publishes one TrackingState built from stored
 * preferences plus two in-memory SydaTix selections, and turns each UI action into a write. Most
 * handlers launch a coroutine on viewModelScope and call preferencesRepository.update with a
 * modified copy of the preferences. Their results are never set on the state directly; the new
 * values come back through preferencesFlow and are recombined into trackingState. The SydaTix type
 * and mode setters are the exception: they write MutableStateFlows that feed the same combine.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Hilt supplies the PreferencesRepository; the ViewModel keeps no copy of the preferences itself,
 * so the repository flow is the only source for every persisted field in TrackingState.
 */
@HiltViewModel
class DebugMenuTrackingViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * SydaTix type and mode are kept only in memory, unlike the other fields, so they fall back to
     * MyBox and DropOffReturn whenever a new ViewModel is created.
     */
    private val sydaTixTypeFlow = MutableStateFlow<SydaTixType>(SydaTixType.MyBox)
    private val sydaTixModeFlow = MutableStateFlow(SydaTixMode.DropOffReturn)

    /**
     * Emits a new TrackingState whenever stored preferences or either in-memory SydaTix selection
     * changes. Eagerly starts collecting when the ViewModel is created, so until the first
     * preferences value arrives, collectors see the TrackingState() defaults.
     */
    private val trackingState = combine(
        preferencesRepository.preferencesFlow,
        sydaTixTypeFlow,
        sydaTixModeFlow
    ) { preferences, sydaTixType, sydaTixMode ->
        TrackingState(
            brandedQrCodeDevSettings = preferences.brandedQrCodeDevSettings,
            isTrackingGlobalEmptyState = preferences.isTrackingGlobalEmptyState,
            isTrackingForceHasPickedUpAParcel = preferences.isTrackingForceHasPickedUpAParcel,
            sortShipmentsInDescendingOrder = preferences.sortShipmentsInDescendingOrder,
            sydaTixMockData = TrackingState.SydaTixMockData(
                sydaTixType = sydaTixType,
                sydaTixMode = sydaTixMode,
                shouldMock = preferences.shouldMockSydaTix
            ),
            localJalleVanSendReturnConfig = preferences.localJalleVanSendReturnConfig,
            overrideJalleVanSendReturnConfig = preferences.overrideRemoteJalleVanSendReturnConfig,
            mockIdentificationLevel = preferences.mockIdentificationLevel,
            isSysaLorDebugDisplayEnabled = preferences.isSysaLorDebugDisplayEnabled,
            mockSydatixSharableValue = preferences.mockSydatixSharable,
            mockSydatixAgeCheckError = preferences.mockSydatixAgeCheckError,
            mockALQReference = preferences.mockALQReference,
            mockedALQReference = preferences.mockedALQReference
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TrackingState())

    /**
     * Returns the same StateFlow instance on each call, so all collectors share the single
     * upstream collection started by stateIn.
     */
    fun getStateFlow(): StateFlow<TrackingState> {
        return trackingState
    }

    /**
     * Replaces the whole BrandedQrCodeDevSettings value; the UI sees the change only after
     * preferencesFlow emits the updated preferences.
     */
    fun onBrandedQrCodeDevSettingChanged(brandedQrCodeDevSettings: Preferences.BrandedQrCodeDevSettings) {
        // Runs on viewModelScope, so an update still pending when the ViewModel is cleared is
        // cancelled with it.
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(brandedQrCodeDevSettings = brandedQrCodeDevSettings)
            }
        }
    }

    /**
     * Each toggle negates the value from the prefs passed into update, not from trackingState, so
     * a stale UI snapshot does not decide the result; for example, if the stored flag is false,
     * one call stores true and a second call stores false again.
     */
    fun onSysaLorDebugInfoToggled() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(isSysaLorDebugDisplayEnabled = !prefs.isSysaLorDebugDisplayEnabled)
            }
        }
    }

    fun onForcePickedUpParcelToggled() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(isTrackingForceHasPickedUpAParcel = !prefs.isTrackingForceHasPickedUpAParcel)
            }
        }
    }

    fun onGlobalEmptyStateToggled() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(isTrackingGlobalEmptyState = !prefs.isTrackingGlobalEmptyState)
            }
        }
    }

    /**
     * Flips only whether an ALQ reference is mocked; the reference text is set through
     * onMockedALQReferenceChanged and stays stored while this flag is off.
     */
    fun onMockALQReference() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(mockALQReference = !prefs.mockALQReference)
            }
        }
    }

    /**
     * Sets the flag to the given value instead of flipping it, so sending the same value twice
     * leaves the same stored state.
     */
    fun onMockSydatixAgeCheckErrorChanged(value: Boolean) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(mockSydatixAgeCheckError = value)
            }
        }
    }

    /**
     * Stores the Int exactly as given; no range check happens here, so zero or a negative age is
     * written too.
     */
    fun onMockSydatixAgeCheckErrorMinAgeChanged(value: Int) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(mockSydatixAgeCheckErrorMinAge = value)
            }
        }
    }

    /**
     * The value is nullable, so null is stored as a third state next to true and false, and
     * TrackingState receives it as mockSydatixSharableValue.
     */
    fun onMockSydatixSharableChanged(value: Boolean?) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(mockSydatixSharable = value)
            }
        }
    }

    /**
     * Stores the string exactly as given, including an empty one; no trimming or validation
     * happens here.
     */
    fun onMockedALQReferenceChanged(alqReference: String) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(mockedALQReference = alqReference)
            }
        }
    }

    /**
     * Flips only the override flag; the stored local config is left unchanged in both directions.
     */
    fun onOverrideJalleVanSendReturnToggled() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(overrideRemoteJalleVanSendReturnConfig = !prefs.overrideRemoteJalleVanSendReturnConfig)
            }
        }
    }

    fun onSortShipmentsToggled() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(sortShipmentsInDescendingOrder = !prefs.sortShipmentsInDescendingOrder)
            }
        }
    }

    /**
     * Replaces the stored local config as a whole. overrideRemoteJalleVanSendReturnConfig is a
     * separate flag, toggled on its own.
     */
    fun onUpdateLocalJalleVanSendReturnConfig(localJalleVanSendReturnConfig: Preferences.LocalJalleVanSendReturnConfig) {
        viewModelScope.launch {
            preferencesRepository.update { preferences ->
                preferences.copy(localJalleVanSendReturnConfig = localJalleVanSendReturnConfig)
            }
        }
    }

    /**
     * Passing null stores null for mockIdentificationLevel, and TrackingState receives that null
     * unchanged.
     */
    fun onUpdateMockedIdentificationLevel(level: Preferences.DevMockIdentificationLevel?) {
        viewModelScope.launch {
            preferencesRepository.update { preferences ->
                preferences.copy(mockIdentificationLevel = level)
            }
        }
    }

    /**
     * Flips shouldMockSydaTix. This is stored with the other preferences, while the type and mode
     * it applies to are not.
     */
    fun setSydaTixMocked() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(shouldMockSydaTix = !prefs.shouldMockSydaTix)
            }
        }
    }

    /**
     * MutableStateFlow skips a value equal to its current one, so choosing the mode that is
     * already selected produces no new TrackingState.
     */
    fun setSydaTixMode(sydaTixMode: SydaTixMode) {
        viewModelScope.launch {
            sydaTixModeFlow.value = sydaTixMode
        }
    }

    /**
     * Takes the same path as setSydaTixMode: the new type reaches trackingState through combine,
     * paired with the latest preferences and mode.
     */
    fun setSydaTixType(sydaTixType: SydaTixType) {
        viewModelScope.launch {
            sydaTixTypeFlow.value = sydaTixType
        }
    }
}
