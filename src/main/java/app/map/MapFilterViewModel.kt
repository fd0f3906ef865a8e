/*
 * Runs the map filter screen: each select or toggle call rewrites the MapFilter in
 * MapFilterStateHolder through update, and the holder's flow is mapped to MapFilterViewState and
 * exposed as viewState. trackFilterChange sends each group's label to analytics, but only while
 * the holder reports pending changes.
 */
package app.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SupportedCountry
import app.analytics2.LocationAnalytics
import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import com.zendeno.Filter
import com.zendeno.MailBoxFilter
import com.zendeno.MapFilter
import com.zendeno.JalleVanFilter
import com.zendeno.ServicePointFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MapFilterViewModel(
  private val preferencesRepository: PreferencesRepository,
  private val commonPreferences: SettingsStore,
  private val mapFilterStateHolder: MapFilterStateHolder,
) : ViewModel() {

  val country = commonPreferences.userProfile

  /**
   * Collection starts at once in viewModelScope, so null is seen only until the first mapped
   * emission arrives.
   */
  val viewState: StateFlow<MapFilterViewState?> =
    mapFilterStateHolder.mapFilterFlow.asViewStateFlow()
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)

  fun trackFilterChange() {
    // Pending means the live filter differs from the holder's snapshot; this method does not move
    // the snapshot.
    if (mapFilterStateHolder.hasPendingChanges()) {
      val mapFilter = mapFilterStateHolder.mapFilterFlow.value

      LocationAnalytics.logLocationsFilter(
        servicePointAdditionalServices = mapFilter.servicePointFilter.describe(),
        jalleVanAdditionalServices = mapFilter.jalleVanFilter.describe(),
        mailBoxAdditionalServices = mapFilter.mailBoxFilter.describe(),
      )
    }
  }

  /**
   * Uses update's default lambda, which replaces every edit with the country default filter.
   */
  fun reloadFilters() = mapFilterStateHolder.update()

  fun selectJalleVanFilter(filter: Filter) {
    mapFilterStateHolder.update {
      // The !! throws when jalleVanFilter is null; otherwise the chosen filter is toggled in its
      // allowedFilters set.
      copy(jalleVanFilter = jalleVanFilter!!.run { copy(allowedFilters = allowedFilters.toggleFilter(filter)) })
    }
  }

  fun toggleJalleVanEnabled() {
    mapFilterStateHolder.update(JalleVanToggle::apply)
  }

  fun selectMailBoxFilter(filter: Filter) {
    mapFilterStateHolder.update {
      copy(mailBoxFilter = mailBoxFilter!!.run { copy(allowedFilters = allowedFilters.toggleFilter(filter)) })
    }
  }

  fun toggleMailBoxEnabled() {
    mapFilterStateHolder.update(MailBoxToggle::apply)
  }

  fun selectServicePointFilter(filter: Filter) {
    mapFilterStateHolder.update {
      copy(servicePointFilter = servicePointFilter!!.run { copy(allowedFilters = allowedFilters.toggleFilter(filter)) })
    }
  }

  fun toggleServicePointEnabled() {
    mapFilterStateHolder.update(ServicePointToggle::apply)
  }

  /**
   * Example: {OpenNow} toggled with OpenNow gives {}, and toggled with Open24Hours gives {OpenNow,
   * Open24Hours}.
   */
  private fun Set<Filter>.toggleFilter(filter: Filter) = if (contains(filter)) {
    minus(filter)
  } else {
    plus(filter)
  }

  /**
   * Each toggle object flips one group's enabled flag and is passed to update as a function
   * reference; its !! throws if that group is null.
   */
  private object JalleVanToggle {
    fun apply(mapFilter: MapFilter): MapFilter = mapFilter.copy(jalleVanFilter = mapFilter.jalleVanFilter!!.run { copy(enabled = !enabled) })
  }

  private object MailBoxToggle {
    fun apply(mapFilter: MapFilter): MapFilter = mapFilter.copy(mailBoxFilter = mapFilter.mailBoxFilter!!.run { copy(enabled = !enabled) })
  }

  private object ServicePointToggle {
    fun apply(mapFilter: MapFilter): MapFilter = mapFilter.copy(servicePointFilter = mapFilter.servicePointFilter!!.run { copy(enabled = !enabled) })
  }

  /**
   * Turns each upstream MapFilter into one MapFilterViewState paired with the view model's
   * country.
   */
  private class ViewStateFlow(
    private val upstream: Flow<MapFilter>,
    private val viewModel: MapFilterViewModel
  ) : Flow<MapFilterViewState> {

    override suspend fun collect(collector: FlowCollector<MapFilterViewState>) {
      upstream.collect(ViewStateCollector(collector, viewModel))
    }

    class ViewStateCollector(
      private val collector: FlowCollector<MapFilterViewState>,
      private val viewModel: MapFilterViewModel
    ) : FlowCollector<MapFilter> {
      override suspend fun emit(value: MapFilter) {
        // country was read once when the view model was built, so a later profile change does not
        // show up here.
        collector.emit(MapFilterViewState(value, viewModel.country))
      }
    }
  }

  private fun Flow<MapFilter>.asViewStateFlow(): Flow<MapFilterViewState> = ViewStateFlow(this, this@MapFilterViewModel)

  data class MapFilterViewState(
    private val mapFilter: MapFilter,
    val country: SupportedCountry,
  ) {
    val mailBoxFilter: MailBoxFilter? = mapFilter.mailBoxFilter
    val jalleVanFilter: JalleVanFilter? = mapFilter.jalleVanFilter
    val servicePointFilter: ServicePointFilter? = mapFilter.servicePointFilter
    // True when any present group is enabled; a null group counts as disabled.
    val hasActiveFilters: Boolean = (jalleVanFilter?.enabled ?: false) || (servicePointFilter?.enabled
      ?: false) || (mailBoxFilter?.enabled ?: false)
  }
}
