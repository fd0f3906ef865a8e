/*
 * Searches service points for a delivery, keeps those near the visible map area, orders them and
 * builds the list and pin state for a service-point chooser; picking a point writes a matching
 * delivery instruction back to the flex state. Data runs through three chained combines: text,
 * toolbar mode, mapped flex data and result limit drive the repository search; the results meet
 * debounced map bounds and become list items; those meet mode and the pending flag to form
 * uiState. The combine lambdas also write the fields query, visibleMapBounds, results and
 * servicePoints, which selection and item building read later. Nothing reaches uiState past its
 * initial value until setMapBounds has supplied bounds.
 */
package app.map.servicepoints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Country
import app.core.PickupLocationType
import app.core.expandBounds
import app.directions2.emptyPrice
import app.directions2.isZero
import app.feature.flags.ServicePointSearch
import app.flex.deliveryinstructions.getServicePointPrice
import app.location.ServicePoint
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.CleanedSelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.EmptySelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.ErrorSelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.LoadingSelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.NoSelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.ServicePointItem
import app.map.servicepoints.ChooseGroupedServicePointsViewState.SelectionState.UnavailableSelection
import app.map.servicepoints.ChooseGroupedServicePointsViewState.ToolbarState
import app.tracking2.DeliveryStep
import app.tracking2.FlexAnalytics
import app.tracking2.FlexAnalyticsMapper
import app.util.distanceBetweenMeters
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.FlexObject
import location.LocationTypes
import com.zendeno.location.ServicePointType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import org.threeten.bp.temporal.ChronoUnit
import app.config3.ConsentManager
import ui.map.MapPin

class ServicePointSearchViewModel(
    private val flexStateHolder: FlexStateHolder,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val deliveryToOptionalServicePointRepository: ServicePointSearch,
    private val featureToggleRepository: ConsentManager
) : ViewModel() {
    private val searchText = MutableStateFlow("")
    /**
     * Starts at 20 and grows by 10 per loadMoreResults call, but only caps results while search
     * text is non-empty.
     */
    private val resultLimit = MutableStateFlow(20)
    private val mapBounds = MutableStateFlow<LatLngBounds?>(null)
    /**
     * Drops the initial null and emits only after bounds stay unchanged for 500 ms, since MILLIS
     * has a one-millisecond duration.
     */
    private val boundsFlow = mapBounds
        .filterNotNull()
        .debounce(500 * ChronoUnit.MILLIS.duration.toMillis())
    /**
     * Set by loadMoreResults when there is no text, cleared by setMapBounds, and exposed to the UI
     * as zoomOut.
     */
    private val searchPending = MutableStateFlow(false)
    private val mode = MutableStateFlow<ToolbarState>(ToolbarState.Navigation)
    /**
     * Turns each emitted FlexObject into search data, reading shipmentNumber at emit time rather
     * than at construction.
     */
    private inner class MappedServicePointCollector(
        private val collector: FlowCollector<OptionalServicePointSearchData>
    ) : FlowCollector<FlexObject> {
        override suspend fun emit(value: FlexObject) {
            collector.emit(createSearchData(value, flexStateHolder.shipmentNumber))
        }
    }
    /**
     * Each collection subscribes to flexObjectFlow anew, so the three combines that use
     * mappedServicePoints each map the flex object separately.
     */
    private inner class MappedServicePointFlow(
        private val upstream: Flow<FlexObject>
    ) : Flow<OptionalServicePointSearchData> {
        override suspend fun collect(collector: FlowCollector<OptionalServicePointSearchData>) {
            upstream.collect(MappedServicePointCollector(collector))
        }
    }
    private val mappedServicePoints: Flow<OptionalServicePointSearchData> = MappedServicePointFlow(flexStateHolder.flexObjectFlow)
    /**
     * Reruns the repository search whenever text, mode, flex data or limit changes. Example: in
     * Search mode "ab" returns an empty list without searching; with limit 20, "abc" matching 35
     * points yields 20; empty text returns every result.
     */
    private val combinedFlow = combine(
        searchText,
        mode,
        mappedServicePoints,
        resultLimit
    ) { text, toolbarState, searchData, limit ->
        query = text
        if (toolbarState == ToolbarState.Search && text.length < 3) {
            return@combine emptyList()
        }
        val results = deliveryToOptionalServicePointRepository.searchServicePoints(
            text,
            searchData.centerAt,
            searchData.servicePointTypeIds,
            searchData.countryCode
        )
        if (text.isNotEmpty()) {
            return@combine results.take(limit)
        }
        results
    }
    private var servicePoints: List<MapPin> = emptyList()
    private lateinit var visibleMapBounds: LatLngBounds
    private var query = ""
    private var results = emptyList<ServicePointItem>()
    /**
     * Emits nothing until the first non-null debounced bounds arrive.
     */
    private val resultsFlow = combine(
        combinedFlow,
        boundsFlow,
        mappedServicePoints
    ) { searchResults, bounds, searchData ->
        visibleMapBounds = bounds
        // Keep points somewhat outside the visible area so panning does not drop them immediately
        val boundsWithBuffer = visibleMapBounds.expandBounds(3f)
        // With no query, a point is kept if it lies in the enlarged bounds or is a default point;
        // with a query every result is kept regardless of position.
        val filteredResults = searchResults.filter { servicePoint ->
            if (query.isEmpty()) {
                val isDefault = searchData.defaultServicePointIds.contains(servicePoint.servicePointId)
                isWithinBounds(servicePoint.location, boundsWithBuffer) || isDefault
            } else true
        }
        // The index is the position in this filtered list before uiState sorts it, and later
        // serves as the analytics position.
        filteredResults.mapIndexed { index, servicePoint ->
            createSearchResult(
                servicePoint,
                searchData,
                index
            )
        }
    }
    /**
     * Started eagerly with a default state, so selection code can read a current value through
     * first().
     */
    val uiState = combine(
        resultsFlow,
        mode,
        searchPending,
        mappedServicePoints
    ) { searchResults, mode, zoomOut, searchData ->
        results = searchResults
        val screenMapBounds = visibleMapBounds
        val mapCenter = screenMapBounds.center
        // Uses the unbuffered bounds, so with no query the list shows only on-screen points while
        // pins still cover the buffered set. Default points sort first, then nearer points to the
        // map center.
        val orderedResults = results
            .filter { query.isNotEmpty() || isWithinBounds(it.location, screenMapBounds) }
            .sortedWith(DistanceTieComparator(ReverseRankComparator(), mapCenter))
        // Pins come from every result, not the on-screen list, and are cached for setInstruction
        // calls.
        servicePoints = searchResults.map {
            MapPin(location = it.location,
                isSelected = false,
                type = it.type,
                id = it.servicePointId)
        }
        ChooseGroupedServicePointsViewState(
            toolbarState = mode,
            listItems = buildItems(orderedResults, mode),
            selectedServicePoint = null,
            mapPins = servicePoints,
            zoomOut = zoomOut,
            centerAt = searchData.centerAt
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChooseGroupedServicePointsViewState())
    fun setMapBounds(bounds: LatLngBounds) {
        searchPending.value = false
        mapBounds.value = bounds
    }
    /**
     * Looks only in the latest cached results; an unknown id does nothing.
     */
    suspend fun selectServicePoint(servicePointId: String) {
        results.firstOrNull { it.servicePointId == servicePointId }
            ?.let { onServicePointSelected(it) }
    }
    fun setSearchText(text: String) {
        searchText.value = text
    }
    suspend fun onServicePointSelected(servicePoint: ServicePointItem) {
        val flexObject = flexStateHolder.flexObjectFlow.first()
        val price = servicePoint.price
        val servicePointType = servicePoint.type
        // This branch retargets the first optional-service-point instruction to the chosen point
        // and returns before any analytics are sent; first() throws if the flex object holds no
        // such instruction.
        if (LocationTypes.isJalleVan(servicePointType)) {
            val instruction = flexObject.deliveryInstructions
                .filterIsInstance<DistributionPointDelivery.DeliveryToOptionalServicePoint>()
                .first()
            flexStateHolder.setInstruction(
                instruction.copy(countryCode = servicePoint.countryCode, locationId = servicePoint.servicePointId, locationType = PickupLocationType.JalleVan),
                markUserSelect = false,
                pinLocations = servicePoints
            )
            return
        }
        // A non-zero price looks for an existing instruction for this point that carries a
        // service-point price; a null or zero price looks for one without. Example: price zero
        // takes the else branch.
        val instruction: DistributionPointDelivery? = if (price != null && !price.isZero()) {
                flexObject.deliveryInstructions
                    .filterIsInstance<DistributionPointDelivery>()
                    .firstOrNull { it.locationId == servicePoint.servicePointId && it.getServicePointPrice() != null }
            } else {
                flexObject.deliveryInstructions
                    .filterIsInstance<DistributionPointDelivery>()
                    .firstOrNull { it.locationId == servicePoint.servicePointId && it.getServicePointPrice() == null }
            }
        // Analytics run before the instruction changes: all service-point items currently listed
        // count as viewed, then the chosen one is stored and tracked as added.
        val listItems = uiState.first().listItems
        FlexAnalytics.instance.trackProductsViewed(listItems.filterIsInstance<ServicePointItem>().map { buildProduct(it) })
        val analyticsProduct = buildProduct(servicePoint)
        flexAnalyticsStateHolder.setSelectedProduct(analyticsProduct)
        FlexAnalytics.instance.trackProductAdded(analyticsProduct)
        if (instruction != null) {
            flexStateHolder.setInstruction(instruction, markUserSelect = false, pinLocations = servicePoints)
        } else {
            // With no instruction already bound to this point, an optional instruction whose
            // payablePrice presence matches the price is copied and pointed at it; the !! throws
            // if none matches.
            val optionalInstruction: DeliveryToOptionalServicePoint? = if (price != null && !price.isZero()) {
                flexObject.deliveryInstructions
                    .filterIsInstance<DeliveryToOptionalServicePoint>()
                    .firstOrNull { it.payablePrice != null }
            } else {
                flexObject.deliveryInstructions
                    .filterIsInstance<DeliveryToOptionalServicePoint>()
                    .firstOrNull { it.payablePrice == null }
            }
            flexStateHolder.setInstruction(
                optionalInstruction!!.copy(countryCode = servicePoint.countryCode, locationId = servicePoint.servicePointId, locationType = PickupLocationType.ServicePoint),
                markUserSelect = false,
                pinLocations = servicePoints
            )
        }
    }
    fun setMode(state: ToolbarState) {
        mode.value = state
    }
    /**
     * Without text, more results come from the map: the pending flag asks the UI to zoom out until
     * new bounds arrive. With text the limit rises, e.g. 20 to 30, rerunning the search.
     */
    fun loadMoreResults() {
        if (searchText.value.isEmpty()) {
            if (!searchPending.value) {
                searchPending.value = true
            }
        } else {
            resultLimit.value = resultLimit.value + 10
        }
    }
    /**
     * Rebuilds search data from the latest flex object so the product data carries this point's
     * id, always tagged as a service-point location.
     */
    private suspend fun buildProduct(servicePoint: ServicePointItem): AnalyticsProduct {
        val flexObject = flexStateHolder.flexObjectFlow.first()
        val productData = createSearchData(flexObject, flexStateHolder.shipmentNumber)
            .analyticsProductData
            .let { FlexAnalyticsMapper.withLocation(it, servicePoint.servicePointId, PickupLocationType.ServicePoint) }
        return AnalyticsProduct(
            step = DeliveryStep.ChooseServicePoint,
            position = servicePoint.index,
            analyticsProductData = productData
        )
    }
    private suspend fun createSearchResult(
        servicePoint: ServicePoint,
        searchData: OptionalServicePointSearchData,
        index: Int
    ): SelectionState.ServicePointItem {
        // The type depends on three codes plus the consent bundle and ad-storage setting.
        val type = ServicePointType.fromCodes(
            primaryCode = servicePoint.typeCode,
            secondaryCode = servicePoint.secondaryTypeCode,
            tertiaryCode = servicePoint.tertiaryTypeCode,
            bundleId = featureToggleRepository.getBundleId(),
            consentBundle = featureToggleRepository.getConsentBundle(),
            adStorage = featureToggleRepository.isAdStorageAllowed()
        )
        // Points of the van type, or listed as free, get a zero price in the search data's
        // currency; others take the search data price, which may be null.
        val price = if (LocationTypes.isJalleVan(type) && searchData.price != null) {
            emptyPrice(searchData.price.currency)
        } else if (searchData.freeServicePointIds.contains(servicePoint.servicePointId) && searchData.price != null) {
            emptyPrice(searchData.price.currency)
        } else searchData.price
        val postalCode = servicePoint.postalCode.run {
            // A five-character Swedish code is split three and two, e.g. "12345" becomes "123 45".
            if (servicePoint.countryCode == Country.Sweden.countryCode && this.length == 5) {
                return@run "${this.take(3)} ${this.takeLast(2)}"
            }
            this
        }
        // Null street lines are left out before the remaining lines are joined.
        val streetLine = listOfNotNull(
            servicePoint.streetLine1,
            servicePoint.streetLine2
        ).joinToString(separator = " ")
        val city = listOfNotNull(postalCode, servicePoint.city)
            .joinToString(separator = " ")
        val isDefault = searchData.defaultServicePointIds.contains(servicePoint.servicePointId)
        return SelectionState.ServicePointItem(
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePoint.countryCode,
            price = price,
            name = servicePoint.servicePointName,
            index = index,
            street = streetLine,
            city = city,
            isDefault = isDefault,
            location = servicePoint.location,
            type = type
        )
    }
    /**
     * Yields CleanedSelection, the items and UnavailableSelection, or LoadingSelection and
     * UnavailableSelection when there are no items.
     */
    private fun buildDefaultItems(searchResults: List<ServicePointItem>): List<SelectionState> {
        val listItems = mutableListOf<SelectionState>()
        if (searchResults.isNotEmpty()) {
            listItems.add(CleanedSelection)
            listItems.addAll(searchResults)
        } else {
            listItems.add(LoadingSelection)
        }
        listItems.add(UnavailableSelection)
        return listItems
    }
    /**
     * Header choice: ErrorSelection when there are results, NoSelection under three characters,
     * otherwise EmptySelection.
     */
    private fun buildSearchItems(searchResults: List<ServicePointItem>, text: String): List<SelectionState> {
        val startList = mutableListOf<SelectionState>()
        if (searchResults.isNotEmpty()) {
            startList.add(ErrorSelection)
        } else if (text.length < 3) {
            startList.add(NoSelection)
        } else {
            startList.add(EmptySelection)
        }
        startList.addAll(searchResults)
        // Adds UnavailableSelection when the list reaches the limit, e.g. 20 results against a
        // limit of 20.
        if (searchResults.size >= resultLimit.value) {
            startList.add(UnavailableSelection)
        }
        return startList
    }
    private fun buildItems(searchResults: List<ServicePointItem>, mode: ToolbarState) =
        if (mode != ToolbarState.Search) {
            buildDefaultItems(searchResults)
        } else {
            buildSearchItems(searchResults, query)
        }
    /**
     * Compares b to a so items with isDefault true sort before those without.
     */
    private class ReverseRankComparator : Comparator<SelectionState.ServicePointItem> {
        override fun compare(a: SelectionState.ServicePointItem, b: SelectionState.ServicePointItem): Int {
            return b.isDefault.compareTo(a.isDefault)
        }
    }
    private class DistanceTieComparator(
        private val comparator: Comparator<SelectionState.ServicePointItem>,
        private val mapCenter: LatLng
    ) : Comparator<SelectionState.ServicePointItem> {
        /**
         * Falls back to ascending distance from the map center only when the wrapped comparator
         * reports a tie.
         */
        override fun compare(a: SelectionState.ServicePointItem, b: SelectionState.ServicePointItem): Int {
            return comparator.compare(a, b).takeIf { it != 0 }
                ?: mapCenter.distanceBetweenMeters(a.location)
                    .compareTo(mapCenter.distanceBetweenMeters(b.location))
        }
    }
}
