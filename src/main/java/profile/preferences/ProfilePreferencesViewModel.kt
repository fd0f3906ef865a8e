/*
 * Holds the profile preferences screen state and emits one-off navigation targets. On construction
 * it starts collecting the level-up flow into ViewStateCollector, which replaces mutableViewState
 * on every emitted value. Until the first emission, the state shows not levelled up, the warning
 * flag off, and the stored country. navigateToStartDestination reads stored preferences and the
 * level-up value, then emits exactly one BookingResult on navigationEvents.
 */
package profile.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api3.ParcelDataSource
import app.talsavik.CountryWarningChecker
import app.preferences.OrderService
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ProfilePreferencesViewModel(
    internal val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    private val levelUpRepository: ParcelDataSource,
    internal val talsaVikRemoteConfigRepository: CountryWarningChecker
) : ViewModel() {

    /**
     * This is internal and mutable so that ViewStateCollector can replace the whole state, and the
     * initial country is read once here.
     */
    internal val mutableViewState = MutableStateFlow(
        ProfilePreferencesViewState(
            isLevelledUp = false,
            isTalsaVikEnabled = false,
            country = commonPreferences.getUserProfile())
    )
    /**
     * It is created with default settings, so an event emitted while nothing collects
     * navigationEvents is dropped rather than kept.
     */
    private val navigationChannel = MutableSharedFlow<BookingResult>()
    val viewState: StateFlow<ProfilePreferencesViewState> = mutableViewState
    val navigationEvents: SharedFlow<BookingResult> = navigationChannel.asSharedFlow()

    init {
        // The collection runs in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch {
            levelUpRepository.flow().collect(ViewStateCollector(this@ProfilePreferencesViewModel))
        }
    }

    fun navigateToStartDestination() {
        viewModelScope.launch {
            val preferences = preferencesRepository.readData()
            // A missing dorvelixData counts as false.
            val isLevelledUp = preferences.dorvelixData?.dorvelixOnboardingShown == true
            val user = levelUpRepository.loadData()
            // Without a level-up the plain onboarding is shown; otherwise it depends on the stored flag
            if (user) {
                // Here isLevelledUp holds the dorvelixOnboardingShown flag: true leads to
                // DorvelixPreferences and false to LevelledUpOnboarding.
                if (isLevelledUp) {
                    navigationChannel.emit(BookingResult.DorvelixPreferences)
                } else {
                    navigationChannel.emit(BookingResult.LevelledUpOnboarding)
                }
            } else {
                navigationChannel.emit(BookingResult.Onboarding)
            }
        }
    }

}
