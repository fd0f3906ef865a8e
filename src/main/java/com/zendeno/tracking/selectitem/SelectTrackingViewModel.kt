/*
 * Feeds the tracking selection screen. stateFlow combines the archived and active shipment lists,
 * a local archive toggle, user preferences and feature toggles, and turns whichever list is
 * selected into display items. onArchiveClicked flips the toggle, which makes the flow emit again
 * with the other list. The flow starts eagerly in viewModelScope with an empty default state, so
 * collectors see SelectTrackingViewState() until every source has emitted once.
 */
package com.zendeno.tracking.selectitem

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SelectTrackingViewModel @Inject internal constructor(
    @ApplicationContext private val application: Context,
    selectTrackingRepository: SelectTrackingRepository,
    preferencesRepository: PreferencesRepository,
    commonPreferences: CommonPreferences,
    featureToggleRepository: FeatureToggleRepository,
) : ViewModel() {
    /**
     * Starts false, so the active list is shown first; only onArchiveClicked changes it.
     */
    private val showingArchive = MutableStateFlow(false)

    fun onArchiveClicked() {
        showingArchive.value = !showingArchive.value
    }

    /**
     * combine emits only after all five flows have produced a value, then again on any change. The
     * has-flags are read from both lists whichever one is shown, so the screen knows if the other
     * list has shipments.
     */
    val stateFlow: StateFlow<SelectTrackingViewState> = combine(
        selectTrackingRepository.archiveItemsViewStateFlow,
        selectTrackingRepository.allActiveItemsViewStateFlow,
        showingArchive,
        preferencesRepository.preferencesFlow,
        featureToggleRepository.featureTogglesFlow,
        transform = { archiveViewState, activeViewState, isShowingArchived, preferences, featureToggles ->
            SelectTrackingViewState(
                items = if (isShowingArchived) archiveViewState.toItems(
                    application,
                    preferences,
                    commonPreferences,
                    featureToggles
                )
                else activeViewState.toItems(
                    application,
                    preferences,
                    commonPreferences,
                    featureToggles
                ),
                isShowingArchive = isShowingArchived,
                hasArchivedItems = archiveViewState.shipments.isNotEmpty(),
                hasActiveItems = activeViewState.shipments.isNotEmpty()
            )
        }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, SelectTrackingViewState())
}
