/*
 * Backs a live tracking debug screen by mirroring two preference flags as a state flow and
 * forwarding test actions to the API client. The toggles only write preferences, and observers see
 * the new values through that flow. All calls run in viewModelScope, and results reach the user as
 * short toasts.
 */
package app.debugmenu.livetracking

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.livetracking.api.LiveTrackingApiClient
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import preferences.PreferencesRepository

internal class LiveTrackingTestViewModel(
    private val context: Context,
    private val liveTrackingApiService: LiveTrackingApiClient,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    /**
     * Started eagerly, so preferences are collected as soon as the ViewModel exists; until the
     * first value arrives, readers see both flags false.
     */
    private val state =
        preferencesRepository.getState()
            .map {
                LiveTrackingState(
                    isLiveTrackingDebugApiEnabled = it.isLiveTrackingDebugApiEnabled,
                    isLiveTrackingMockRouteEnabled = it.isLiveTrackingMockRouteEnabled,
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, LiveTrackingState())

    fun getState(): StateFlow<LiveTrackingState> = state

    fun clearTestData() {
        // The toast appears before the clear request runs and regardless of its outcome.
        showToast("Clearing test data")

        viewModelScope.launch {
            liveTrackingApiService.clear()
        }
    }

    fun nextTestData() {
        viewModelScope.launch {
            liveTrackingApiService.getNextTest()
                .suspendFold(
                    success = {
                        showToast("Live Tracking Test Data state: $it")
                    },
                    failure = {
                        ErrorLogger.d(message = "Failed nextLiveTrackingTestData", cause = it)
                        showToast("Failed, check logs")
                    },
                )
        }
    }

    fun toggleDebugApi() {
        viewModelScope.launch {
            // Flipping inside the update lambda reads the stored value, so the toggle does not
            // depend on the possibly stale state flow.
            preferencesRepository.updatePreferences {
                it.copy(isLiveTrackingDebugApiEnabled = !it.isLiveTrackingDebugApiEnabled)
            }
        }
    }

    fun toggleMockRoute() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(isLiveTrackingMockRouteEnabled = !it.isLiveTrackingMockRouteEnabled)
            }
        }
    }

    fun setLiveTrackingItem(liveTrackingItem: String?) {
        // Null or empty ids are rejected with a toast and nothing is posted; any other string,
        // even whitespace, is sent unchanged.
        if (liveTrackingItem.isNullOrEmpty()) {
            showToast("Please add a parcel id")
            return
        }
        showToast("Setting \"$liveTrackingItem\" as Live Tracking item")

        viewModelScope.launch {
            liveTrackingApiService.postTestItem(liveTrackingItem)
        }
    }
}
