/*
 * Builds the screen state for picking a service point and writes the user's choice back as a
 * delivery instruction. The search query, toolbar mode, shipment flex data and item limit feed a
 * repository lookup. Its results are combined with debounced map bounds into filtered
 * ServicePointItems, then into list sections and map pins. The combine lambdas also store
 * currentQuery, visibleMapBounds, loadedServicePoints and mapPins, which later stages, marker
 * clicks and selectServicePoint read as the latest snapshot. No list is produced until
 * onBoundsChanged has supplied bounds at least once.
 */
package com.zendeno.flex.chooseservicepoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.common.data.freePrice
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.expandMapBounds
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import app.tracking2.DeliveryStep
import com.zendeno.flex.analytics.withLocation
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.InitialSearch
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.NoSearchResults
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.NoServicePointsInArea
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.OtherServicePointsTitle
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.PreselectedServicePointTitle
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.SearchButton
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem.ServicePointItem
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ToolbarState
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePointType
import com.zendeno.location.ServicePointWithTodaysDropOff
import ui.map.MapPin
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
class ChooseServicePointViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val deliveryToOptionalServicePointRepository: DeliveryToOptionalServicePointRepository,
    private val featureToggleRepository: FeatureToggleRepository
) : ViewModel() {

    private val searchQueryState = MutableStateFlow("")
    private val itemLimitState = MutableStateFlow(DEFAULT_ITEM_LIMIT)
    private val visibleBoundsState = MutableStateFlow<LatLngBounds?>(null)
    /**
     * The initial null is dropped, so the list waits for real bounds.
     * ChronoUnit.MILLIS.duration.toMillis() is 1, giving a 500 ms debounce that lets map gestures
     * settle before filtering.
     */
    private val debouncedVisibleBounds = visibleBoundsState
        .filterNotNull()
        .debounce(500 * ChronoUnit.MILLIS.duration.toMillis())
    /**
     * Becomes the view state's zoomOut flag. onBoundsChanged resets it after the map moves.
     */
    private val loadMoreRequested = MutableStateFlow(false)
    private val toolbarStateFlow = MutableStateFlow(ToolbarState.Navigation)

    private val flexDataFlow = flexStateHolder.flexObjectFlow
        .map { it.toData(flexStateHolder.shipmentId) }

    /**
     * In Search mode, queries under 3 characters return an empty list without calling the
     * repository. An empty query returns every result. A non-empty query is capped at the limit,
     * e.g. "abc" with 35 results and limit 20 gives 20. The lambda also records currentQuery for
     * the later stages.
     */
    private val searchResultsFlow = combine(
        searchQueryState,
        toolbarStateFlow,
        flexDataFlow,
        itemLimitState
    ) { query, toolbarState, flexData, itemLimit ->
        currentQuery = query
        if (toolbarState == ToolbarState.Search && query.length < 3) {
            emptyList()
        } else {
            val servicePoints = deliveryToOptionalServicePointRepository.getServicePoints(
                query,
                flexData.location(),
                flexData.servicePointIds(),
                flexData.countryCode()
            )
            if (query.isNotEmpty()) {
                servicePoints.take(itemLimit)
            } else {
                servicePoints
            }
        }
    }

    /**
     * Holds the last emitted item list, so marker ids can be resolved without re-querying.
     */
    private var loadedServicePoints: List<ServicePointItem> = emptyList()
    /**
     * Assigned in listItemsFlow before viewStateFlow's combine can emit, since that combine needs
     * a list item emission first.
     */
    private lateinit var visibleMapBounds: LatLngBounds

    private val listItemsFlow = combine(
        searchResultsFlow,
        debouncedVisibleBounds,
        flexDataFlow
    ) { servicePoints, mapBounds, flexData ->
        visibleMapBounds = mapBounds
        // Filtering against the widened bounds keeps items just outside the viewport loaded, so
        // pins exist around the edges.
        val expandedMapBounds = visibleMapBounds.expandMapBounds(3f)
        // Each surviving item is numbered by its position after filtering, and that index is later
        // sent to analytics.
        servicePoints
            .filter { servicePoint ->
                // When search is ongoing the other items should not be filtered out
                if (currentQuery.isNotEmpty()) return@filter true
                // Otherwise items that are within the expanded map bounds OR are preselected can be shown
                servicePoint.location.isWithinBounds(expandedMapBounds) ||
                    servicePoint.servicePointId == flexStateHolder.preselectedServicePointId
            }
            .mapIndexed { i, servicePoint ->
                servicePoint.createServicePointItem(flexData, i)
            }
    }

    /**
     * Built from all loaded items, including those outside the visible bounds, and passed along
     * with any selected instruction.
     */
    private var mapPins = listOf<MapPin>()
    private var currentQuery: String = ""

    val viewStateFlow: StateFlow<ChooseServicePointViewState> =
        combine(
            listItemsFlow,
            toolbarStateFlow,
            loadMoreRequested,
            flexDataFlow
        ) { servicePoints, toolbarState, loadMoreRequestedState, flexData ->
            loadedServicePoints = servicePoints
            // Without a query, the list shows only items inside the exact visible bounds plus the
            // preselected one. With a query, every loaded item is listed.
            val preselectedServicePoint = loadedServicePoints.find { it.isPreselected }
            val visibleServicePoints = if (currentQuery.isEmpty()) {
                loadedServicePoints.filter { servicePoint ->
                    servicePoint.location.isWithinBounds(visibleMapBounds) || servicePoint.isPreselected
                }
            } else {
                loadedServicePoints
            }
            mapPins = servicePoints.map {
                MapPin(
                    it.location, it.isPreselected,
                    ServicePointType.valueOf(it.type.name), it.servicePointId
                )
            }

            // The preselected item is surfaced only when no query is active, so search results are
            // never split into sections.
            ChooseServicePointViewState(
                toolbarState = toolbarState,
                listItems = buildListItems(
                    if (currentQuery.isEmpty()) preselectedServicePoint else null,
                    visibleServicePoints,
                    toolbarState
                ),
                selectedServicePoint = if (currentQuery.isEmpty()) preselectedServicePoint else null,
                mapPins = mapPins,
                zoomOut = loadMoreRequestedState,
                centerAt = flexData.location()
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ChooseServicePointViewState())

    /**
     * Clearing the zoom-out request on each camera move means a later showMoreServicePoints call
     * can trigger it again.
     */
    fun onBoundsChanged(bounds: LatLngBounds) {
        loadMoreRequested.value = false
        visibleBoundsState.value = bounds
    }

    /**
     * Ids that are not in the last loaded list are ignored.
     */
    suspend fun onMarkerClicked(selectedServicePointId: String) {
        loadedServicePoints.find { it.servicePointId == selectedServicePointId }
            ?.let { servicePoint ->
                selectServicePoint(servicePoint)
            }
    }

    fun search(text: String) {
        searchQueryState.value = text
    }

    /**
     * An existing DistributionPointDelivery with the same locationId is reused. Otherwise the
     * first DeliveryToOptionalServicePoint is copied with the item's country and id, which needs
     * at least one such instruction, because first() throws on none. Analytics for the shown list
     * and the chosen item are logged before the instruction is set.
     */
    suspend fun selectServicePoint(item: ServicePointItem) {
        val flexObject = flexStateHolder.flexObjectFlow.first()
        val selectedDistributionPointDelivery = flexObject.deliveryInstructions
            .filterIsInstance<DistributionPointDelivery>()
            .firstOrNull { it.locationId == item.servicePointId }

        // Logs the list items as currently emitted, so the indexes match what the user saw.
        val chooseServicePointViewState = viewStateFlow.first()
        FlexAnalytics.logViewOptionalServicePoints(
            chooseServicePointViewState.listItems
                .filterIsInstance<ServicePointItem>()
                .map { listItem -> listItem.toAnalyticsProduct() }
        )
        val analyticsProduct = item.toAnalyticsProduct()
        flexAnalyticsStateHolder.selectedProduct = analyticsProduct
        FlexAnalytics.logViewOptionalServicePointDetails(analyticsProduct)

        if (selectedDistributionPointDelivery != null) {
            // forceInstruction is true only when the chosen item is the preselected one.
            flexStateHolder.setInstruction(
                instruction = selectedDistributionPointDelivery,
                forceInstruction = item.isPreselected,
                mapPins = mapPins
            )
        } else {
            flexStateHolder.setInstruction(
                flexObject.deliveryInstructions
                    .filterIsInstance<DeliveryToOptionalServicePoint>()
                    .first()
                    .copy(
                        countryCode = item.countryCode,
                        locationId = item.servicePointId,
                        locationType = LocationType.ServicePoint
                    ),
                item.isPreselected,
                mapPins
            )
        }
    }

    fun setToolbarState(state: ToolbarState) {
        toolbarStateFlow.value = state
    }

    /**
     * Without a query this sets a one-shot zoom-out request, which stays set until the bounds
     * change. With a query it raises the result cap by 10, e.g. 20 to 30, which reruns the search.
     */
    fun showMoreServicePoints() {
        if (searchQueryState.value.isEmpty()) {
            if (!loadMoreRequested.value) {
                loadMoreRequested.value = true
            }
        } else {
            itemLimitState.value += 10
        }
    }

    private suspend fun ServicePointWithTodaysDropOff.createServicePointItem(
        flexData: ServicePointData,
        index: Int
    ): ServicePointItem {
        // A null base price stays null. A service point listed as free gets a free price in the
        // same currency.
        val price = flexData.price()?.let {
            if (flexData.freeServicePointIds().contains(servicePointId)) {
                freePrice(it.currency)
            } else {
                it
            }
        }
        // The display type depends on the three ids and the current state of three feature
        // toggles.
        val servicePointType = DistributionPointType.create(
            groupTypeId,
            boxTypeId,
            typeId,
            featureToggleRepository.lahiboksiEnabled(),
            featureToggleRepository.bigBoxEnabled(),
            featureToggleRepository.genericJalleVanEnabled()
        )
        // Missing street parts are dropped, so a null number leaves just the street name.
        val streetAddress = listOfNotNull(streetName, streetNumber).joinToString(separator = " ")
        // Swedish 5-digit codes are split 3+2, e.g. "11122" becomes "111 22". Other countries and
        // lengths are kept as they are.
        val postalCode = if (countryCode == Country.Sweden.countryCode && postalCode.length == 5) {
            String.format(
                "%s %s",
                postalCode.take(3), postalCode.takeLast(2)
            )
        } else {
            postalCode
        }
        val cityAddress = listOf(postalCode, city).joinToString(separator = " ")

        return ServicePointItem(
            servicePointId = servicePointId,
            countryCode = countryCode,
            price = price,
            servicePointName = name,
            index = index,
            streetAddress = streetAddress,
            cityAddress = cityAddress,
            isPreselected = servicePointId == flexStateHolder.preselectedServicePointId,
            location = location,
            type = servicePointType
        )
    }

    /**
     * The order is: preselected title and item, then the other points or a no-points-in-area
     * marker, then a search button, which is always last.
     */
    private fun buildPreselectedItems(
        preselectedServicePoint: ServicePointItem?,
        otherVisibleServicePoints: List<ServicePointItem>
    ): List<ListItem> {
        val listItems = mutableListOf<ListItem>()
        if (preselectedServicePoint != null) {
            listItems += PreselectedServicePointTitle
            listItems += preselectedServicePoint
        }

        // Removes the preselected item so it is not listed twice.
        val items = excludePreselected(preselectedServicePoint, otherVisibleServicePoints)
        if (items.isNotEmpty()) {
            listItems += OtherServicePointsTitle
            listItems += items
        } else {
            listItems += NoServicePointsInArea
        }

        listItems += SearchButton
        return listItems
    }

    /**
     * When there are no results, queries under 3 characters show the initial-search prompt and
     * longer ones show no-results.
     */
    private fun buildSearchItems(
        visibleServicePoints: List<ServicePointItem>,
        currentQuery: String
    ): List<ListItem> {
        val listItems = mutableListOf<ListItem>()

        if (visibleServicePoints.isNotEmpty()) {
            listItems += OtherServicePointsTitle
        } else {
            if (currentQuery.length < 3) {
                listItems += InitialSearch
            } else {
                listItems += NoSearchResults
            }
        }
        listItems += visibleServicePoints
        // The button only appears once the list reaches the current limit, e.g. 20 items with
        // limit 20. It is the entry point to showMoreServicePoints.
        if (visibleServicePoints.size >= itemLimitState.value) {
            listItems += SearchButton
        }

        return listItems
    }

    private fun buildListItems(
        preselectedServicePoint: ServicePointItem?,
        visibleServicePoints: List<ServicePointItem>,
        toolbarState: ToolbarState
    ): List<ListItem> {
        // The toolbar mode alone picks the layout, even if a query is still stored.
        return if (toolbarState == ToolbarState.Search) {
            buildSearchItems(visibleServicePoints, currentQuery)
        } else {
            buildPreselectedItems(preselectedServicePoint, visibleServicePoints)
        }
    }

    /**
     * List minus removes the first element equal to the preselected item.
     */
    private fun excludePreselected(
        preselectedServicePoint: ServicePointItem?,
        visibleServicePoints: List<ServicePointItem>
    ) = if (preselectedServicePoint != null) {
        visibleServicePoints - preselectedServicePoint
    } else {
        visibleServicePoints
    }

    /**
     * Reads the current flex object at call time rather than the snapshot used to build the item.
     */
    private suspend fun ServicePointItem.toAnalyticsProduct(): AnalyticsProduct {
        return AnalyticsProduct(
            itemListName = DeliveryStep.ChooseServicePoint,
            index = index,
            flex = flexStateHolder.flexObjectFlow.first()
                .toData(flexStateHolder.shipmentId)
                .analyticsData()
                .withLocation(
                    locationId = servicePointId,
                    locationType = LocationType.ServicePoint
                )
        )
    }

    companion object {
        /**
         * This is the initial cap on search results, and each showMoreServicePoints call with an
         * active query adds 10 to it.
         */
        private const val DEFAULT_ITEM_LIMIT = 20
    }
}
