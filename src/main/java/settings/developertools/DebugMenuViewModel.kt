/*
 * Backs debug menu actions with a settings store and a data source.
 */
package settings.developertools

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.constants.DataSource
import app.settings3.SettingsStore
import kotlinx.coroutines.launch

class DebugMenuViewModel(
    private val commonPreferences: SettingsStore,
    private val context: Context,
    private val repository: DataSource
) : ViewModel() {


    /**
     * Sets the crash reporting flag to false in the shared settings store.
     */
    fun disableDevSettings() = commonPreferences.setCrashReportingEnabled(false)

    fun clearRepositoryData() {
        // Runs the sync in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            repository.syncData(context)
        }
    }
}
