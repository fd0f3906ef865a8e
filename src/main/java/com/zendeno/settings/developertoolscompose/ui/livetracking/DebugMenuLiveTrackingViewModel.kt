/*
 * Backs a developer debug screen for live tracking. It exposes two boolean preference flags as
 * observable state and offers actions that call the live-tracking API's test endpoints or flip
 * those flags. State flows one way, from the preferences flow through a mapping into stateFlow, so
 * the toggles change the UI only by writing preferences. API actions run in viewModelScope and
 * report through short toasts on the application context.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.either.fold
import com.zendeno.livetracking.api.LiveTrackingApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DebugMenuLiveTrackingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val liveTrackingApiService: LiveTrackingApiService,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is created, so the value stays current
     * even with no subscriber. Until the first preferences arrive it holds both flags false.
     */
    val stateFlow: StateFlow<LiveTrackingState> = preferencesRepository.preferencesFlow
        .map { preferences ->
            LiveTrackingState(
                isLiveTrackingDebugApiEnabled = preferences.isLiveTrackingDebugApiEnabled,
                isLiveTrackingMockRouteEnabled = preferences.isLiveTrackingMockRouteEnabled,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, LiveTrackingState())

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun clearLiveTrackingData() {
        showToast("Clearing test data")
        // The toast appears before the request runs, and both outcomes of the fold are ignored.
        viewModelScope.launch {
            liveTrackingApiService.clearTestData().fold(
                { /* no op */ },
                { /* no op */ },
            )
        }
    }

    fun nextLiveTrackingData() {
        viewModelScope.launch {
            val result = liveTrackingApiService.nextTestData()
            // The first fold only logs a failure. The second turns a failure into null, so the
            // single check below picks the toast message.
            result.fold(
                { Timber.e(it, "Failed nextLiveTrackingTestData") },
                { /* no op */ },
            )
            result.fold(
                { null },
                { it },
            ).let {
                if (it == null) {
                    showToast("Failed, check logs")
                } else {
                    showToast("Live Tracking Test Data state: $it")
                }
            }
        }
    }

    fun setLiveTrackingTestItem(parcelId: String?) {
        // Null and empty ids both stop here without any API call.
        if (parcelId.isNullOrEmpty()) {
            showToast("Please add a parcel id")
        } else {
            showToast("Setting \"$parcelId\" as Live Tracking item")
            viewModelScope.launch {
                liveTrackingApiService.setLiveTrackingTestItem(parcelId).fold(
                    { /* no op */ },
                    { /* no op */ },
                )
            }
        }
    }

    fun toggleLiveTrackingDebugApi() {
        viewModelScope.launch {
            // Negates the value passed into update, not the copy held in stateFlow.
            preferencesRepository.update { prefs ->
                prefs.copy(isLiveTrackingDebugApiEnabled = !prefs.isLiveTrackingDebugApiEnabled)
            }
        }
    }

    /**
     * Same pattern as the debug API toggle, for the mock-route flag.
     */
    fun toggleLiveTrackingMockRoute() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(isLiveTrackingMockRouteEnabled = !prefs.isLiveTrackingMockRouteEnabled)
            }
        }
    }
}
