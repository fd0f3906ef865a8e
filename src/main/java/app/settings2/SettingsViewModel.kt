/*
 * Exposes one section of stored preferences, jallevanSendReturnDevSettings, to a settings screen
 * and writes changes back to it. The state flow reads the repository's preference stream and turns
 * each emission into a BluetoothState. Every setter launches a coroutine in viewModelScope that
 * reads the current section, copies it with one field changed and hands it to updatePreferences.
 * Setters return at once, and the new value reaches the UI only when the repository emits again
 * and state maps it.
 */
package app.settings2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * BluetoothState is built with positional arguments, so their order must match its constructor
     * parameters; reordering either side silently swaps values of the same type, such as the
     * Boolean flags. SharingStarted.Eagerly starts collecting as soon as the view model exists,
     * and BluetoothState() is what readers see until the repository's first emission arrives.
     */
    val state: StateFlow<BluetoothState> = preferencesRepository.state
        .map { it.jallevanSendReturnDevSettings.let { settings ->
            BluetoothState(
                settings.shouldOverrideLockId,
                settings.shouldFakeImageUrlInJallevanDetails,
                settings.overriddenLockId,
                settings.shouldSimulateBarcodeScan,
                settings.shouldSimulateReservationFailure,
                settings.enableAllBoxesForHandover,
                settings.shouldShortenReservation,
                settings.shortenedReservationTimeLong,
                settings.shouldSimulateFullCompartments
            )
        } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, BluetoothState())

    fun setEnableAllBoxesForHandover(flag: Boolean) {
        viewModelScope.launch {
            // The section is read once here and copied. updatePreferences then writes that copy,
            // so it replaces whatever the section holds when the update runs rather than being
            // rebuilt from the lambda argument.
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                enableAllBoxesForHandover = flag
            )
            // Only jallevanSendReturnDevSettings is replaced. The outer preferences come from the
            // lambda argument, so other sections are not touched.
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    /**
     * Despite its generic name, this writes only overriddenLockId, and the string is stored
     * exactly as given, with no trimming or check.
     */
    fun setStringValue(newValue: String) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                overriddenLockId = newValue
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    fun setShouldFakeImageUrlInJallevanDetails(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldFakeImageUrlInJallevanDetails = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    fun setShouldSimulateBarcodeScan(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldSimulateBarcodeScan = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    fun setShouldSimulateReservationFailure(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldSimulateReservationFailure = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    fun setShouldOverrideLockId(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldOverrideLockId = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    /**
     * Writes shortenedReservationTimeLong. A null value is stored as null rather than ignored, so
     * it replaces any earlier time.
     */
    fun setLongValue(value: Long?) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shortenedReservationTimeLong = value
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    /**
     * Sets only the flag and leaves shortenedReservationTimeLong as it is, so turning shortening
     * on keeps whatever time setLongValue last stored.
     */
    fun setShouldShortenReservation(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldShortenReservation = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

    /**
     * Follows the same read-copy-write steps as the other setters, changing only
     * shouldSimulateFullCompartments.
     */
    fun setShouldSimulateFullCompartments(flag: Boolean) {
        viewModelScope.launch {
            val previous = preferencesRepository.readData().jallevanSendReturnDevSettings
            val new = previous.copy(
                shouldSimulateFullCompartments = flag
            )
            preferencesRepository.updatePreferences { it.copy(jallevanSendReturnDevSettings = new) }
        }
    }

}
