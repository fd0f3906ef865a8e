/*
 * Builds the overview screen's state by combining the shared relocation state with a local error
 * flag. On each emission it reads the current and target service points from the repository. The
 * result is shared eagerly from a default state, so the combine starts as soon as the view model
 * exists. setError raises the flag, and toggling the terms clears it.
 */
package com.zendeno.sydatix.relocate.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.preferences.relocate.RelocatePreferences
import com.zendeno.location.DistributionPointType
import com.zendeno.sydatix.relocate.repository.RelocateParcelRepository
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RelocateParcelOverviewViewModel @Inject constructor(
    private val stateHolder: RelocateParcelStateHolder,
    private val relocatePreferences: RelocatePreferences,
    private val relocateParcelRepository: RelocateParcelRepository
) : ViewModel() {

    private val errorState = MutableStateFlow(false)

    val viewStateFlow: StateFlow<RelocateParcelOverviewViewState> = stateHolder.stateFlow
        .combine(errorState) { state, termsAccepted ->
            val currentServicePoint = requireNotNull(relocateParcelRepository.currentServicePoint)

            val targetServicePoints = relocateParcelRepository.targetServicePoints

            val newLocations = targetServicePoints.map {
                // Maps the type by enum name, and throws if the source name has no match in
                // DistributionPointType.
                RelocateParcelOverviewViewState.NewLocationData(it.name, it.servicePointId, it.address.countryCode, DistributionPointType.valueOf(it.distributionPointType.name))
            }

            // The last argument receives errorState's value, not the holder's terms flag.
            RelocateParcelOverviewViewState(
                currentServicePoint.name,
                newLocations,
                state.hasAcceptedTerms,
                termsAccepted
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RelocateParcelOverviewViewState())

    fun getAnalyticsDistributionPointType(): TrackingAnalytics.AnalyticsDistributionPointType = stateHolder.getAnalyticsDistributionPointType()

    fun getItemId() = stateHolder.itemId.id

    val shouldSkipRelocationReason: Boolean
        get() = relocatePreferences.shouldSkipRelocationReasonStep

    /**
     * Reads the holder directly rather than viewStateFlow, so the result does not wait on the
     * combine.
     */
    fun isValid() = stateHolder.stateFlow.value.hasAcceptedTerms

    fun setError() {
        errorState.value = true
    }

    fun toggleHasAcceptedTerms() {
        // The error is cleared before the toggle, so the combined state stops showing it once
        // acceptance changes.
        errorState.value = false
        stateHolder.toggleHasAcceptedTerms()
    }
}
