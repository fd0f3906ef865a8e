/*
 * Builds the relocation overview screen state by combining the parcel store's state flow with a
 * local terms-error flag, and fills location data from the repository on each emission. The other
 * members read the store or preferences directly, or set and clear the error flag.
 */
package app.flags4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.TrackingAnalytics
import app.preferences.RelocatePreferences
import app.tracking.RelocateParcelStore
import com.zendeno.sydatix.relocate.repository.RelocateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class RelocateParcelOverviewViewModel(
    private val stateHolder: RelocateParcelStore,
    private val relocatePreferences: RelocatePreferences,
    private val relocateParcelRepository: RelocateRepository,
) : ViewModel() {

    /**
     * Feeds termsError in the view state: true after showTermsError, false again after
     * dismissTermsError.
     */
    private val termsAccepted: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Recomputed whenever either flow emits, reading the repository at that moment; requireNotNull
     * throws if currentServicePoint is null. Eagerly starts collecting at creation, so subscribers
     * see the empty default state until the first combined value.
     */
    val viewState = combine(
        stateHolder.stateFlow,
        termsAccepted
    ) { state, termsError ->
        RelocateParcelOverviewViewState(
            currentLocationName = requireNotNull(relocateParcelRepository.currentServicePoint).name,
            newLocations = relocateParcelRepository.servicePoints.map {
                RelocateParcelOverviewViewState.NewLocationData(
                    newLocationName = it.name,
                    newLocationServicePointId = it.servicePointId,
                    newLocationCountryCode = it.address.countryCode,
                    newLocationDistributionPointType = it.distributionPointType
                )
            },
            hasAcceptedTerms = state.hasAcceptedTerms,
            termsError = termsError,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, RelocateParcelOverviewViewState())

    fun getCurrentLocation(): TrackingAnalytics.DistributionPointType? =
        stateHolder.parcelType

    fun getCurrentLocationName(): String? = stateHolder.itemId

    fun isTermsAccepted() = relocatePreferences.isTermsAccepted()

    /**
     * Reads the store's current value synchronously, so it ignores the error flag and needs no
     * collection of viewState.
     */
    val isReadyToRelocate: Boolean get() = stateHolder.stateFlow.value.hasAcceptedTerms

    fun showTermsError() {
        termsAccepted.value = true
    }

    fun dismissTermsError() {
        termsAccepted.value = false
        stateHolder.toggleSelection()
    }
}
