/*
 * Maps each account-preferences emission to a view state that pairs the stored first name with the
 * country from the settings store, and keeps the latest one as a StateFlow. A custom Flow wraps
 * the upstream flow, and its collector converts every value before passing it on. Collection
 * starts eagerly in viewModelScope at construction. Until the first emission, the state holds an
 * empty name and the country read once at construction.
 */
package identification

import account.AccountPreferences
import account.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class IdentificationViewModel(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    commonPreferences: SettingsStore
) : ViewModel() {

    private val state: StateFlow<IdentificationSuccessViewState> = IdentificationStateMapper(
        encryptedPreferencesRepository.observePreferences(),
        commonPreferences
    ).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = IdentificationSuccessViewState(country = commonPreferences.getUserProfile())
    )

    private class IdentificationStateMapper(
        private val upstream: Flow<AccountPreferences>,
        private val preferences: SettingsStore
    ) : Flow<IdentificationSuccessViewState> {

        override suspend fun collect(collector: FlowCollector<IdentificationSuccessViewState>) {
            upstream.collect(FirstNameCollector(collector, preferences))
        }

        private class FirstNameCollector(
            private val downstream: FlowCollector<IdentificationSuccessViewState>,
            private val preferences: SettingsStore
        ) : FlowCollector<AccountPreferences> {

            override suspend fun emit(value: AccountPreferences) {
                // The country is read again on each emission, so a changed country shows only when
                // account preferences emit again. A null first name becomes an empty string.
                downstream.emit(
                    IdentificationSuccessViewState(
                        firstName = value.firstName.orEmpty(),
                        country = preferences.getUserProfile()
                    )
                )
            }
        }
    }
}
