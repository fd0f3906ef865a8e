/*
 * Drives a screen for choosing a pickup service point by turning the current flex object, search
 * text, map bounds and toolbar mode into one view state. Data moves from ProductFlow (search data
 * taken from each flex object) through searchResultsFlow (repository search, capped by itemLimit
 * when text is entered) and filteredItemsFlow (bounds filter after a 500 ms debounce) to uiState,
 * which sorts the items and builds the list layout. The combine lambdas write the shared fields
 * query, visibleMapBounds, servicePoints and listItems, and the selection and layout methods read
 * them later. uiState keeps its default state until onMapBoundsChanged has supplied bounds,
 * because the bounds flow starts null and nulls are filtered out. Choosing a point sends analytics
 * and writes a delivery instruction back to the flex state holder.
 */
package app.feature.flags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.ConsentManager
import app.app.core.Country
import app.core.PickupLocationType
import app.core.SupportedCountry
import app.app.core.expandBounds
import app.app.directions2.emptyPrice
import app.servicepoint.ServicePoint
import app.tracking2.DeliveryStep
import app.tracking2.FlexAnalytics
import app.app.tracking2.withLocation
import app.app.util.distanceBetweenMeters
import app.feature.flags.ChooseServicePointViewState.ListItem
import app.feature.flags.ChooseServicePointViewState.ToolbarState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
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
import ui.map.MapPin

class ServicePointViewModel(
    private val flexStateHolder: FlexStateHolder,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val deliveryToOptionalServicePointRepository: ServicePointSearch,
    private val featureToggleRepository: ConsentManager,
) : ViewModel() {

    /**
     * Set from the debounced bounds inside filteredItemsFlow and read by uiState for the sort
     * center; uiState runs only after filteredItemsFlow has emitted, so the field is assigned
     * before that read.
     */
    private lateinit var visibleMapBounds: LatLngBounds
    private val searchText = MutableStateFlow("")
    /**
     * Cap on the results kept when search text is non-empty; loadMore raises it by 10 each call,
     * so 20 becomes 30, then 40.
     */
    private val itemLimit = MutableStateFlow(20)
    private val mapBounds = MutableStateFlow<LatLngBounds?>(null)
    /**
     * Only non-null bounds pass, and a value must stay unchanged for 500 ms before it is emitted,
     * so rapid panning triggers a single recompute downstream.
     */
    private val debouncedBounds = mapBounds.filterNotNull().debounce(500)
    private val isLoading = MutableStateFlow(false)
    private val navigationState = MutableStateFlow<ToolbarState>(ToolbarState.Navigation)

    private val productFlow = ProductFlow(flexStateHolder.flexObjectFlow, this)

    /**
     * Map pins from the latest uiState pass; they are handed to setInstruction together with the
     * chosen point.
     */
    private var listItems = emptyList<MapPin>()
    /**
     * Copy of the latest search text, written in searchResultsFlow and read by the filters and
     * list builders that take no text parameter.
     */
    private var query = ""

    /**
     * Runs the repository search again whenever the text, toolbar mode, search data or limit
     * changes.
     */
    private val searchResultsFlow = combine(searchText, navigationState, productFlow, itemLimit) { text, state, searchData, number ->
        query = text
        // In search mode, fewer than 3 characters gives an empty result with no query: "Ma"
        // returns nothing, while "Mal" searches.
        if (state == ToolbarState.Search && text.length < 3) {
            // clear search list when changing to search
            emptyList()
        } else deliveryToOptionalServicePointRepository.searchServicePoints(text, searchData.centerAt, searchData.servicePointTypeIds, searchData.countryCode)
            .let { if (text.isNotEmpty()) it.take(number) else it }
    }

    private var servicePoints = emptyList<ListItem.ServicePointItem>()
    /**
     * Keeps an item if a query is active, if it is the service point currently set on the flex
     * state holder, or if its location lies within the visible bounds as enlarged by expandBounds
     * with minSize 3f; indices follow this filtered order.
     */
    private val filteredItemsFlow = combine(searchResultsFlow, debouncedBounds, productFlow) { list, bounds, extraData ->
        visibleMapBounds = bounds
        val expanded = expandBounds(visibleMapBounds, minSize = 3f)
        list.filter {
            query.isNotEmpty() || it.servicePointId == flexStateHolder.getServicePointInfo() || it.location.isWithinBounds(expanded)
        }.mapIndexed { index, point -> point.toListItem(extraData, index) }
    }

    /**
     * Started eagerly with a default state; the list shown is filtered again against the visible
     * bounds without enlargement, while pins use every filtered item, so a pin can lie outside the
     * listed set.
     */
    val uiState = combine(filteredItemsFlow, navigationState, isLoading, productFlow) { list, navigationState, isLoading, extraData ->
        servicePoints = list
        val center = visibleMapBounds.center
        // The preselected item comes first, then the rest by ascending distance from the center of
        // the visible bounds; no bounds filter applies while a query is active.
        val sortResultList = servicePoints
            .filter { query.isNotEmpty() || it.location.isWithinBounds(visibleMapBounds) || it.isPreselected }
            .sortedWith(SelectedFirstComparator().then(DistanceComparator(center)))
        listItems = list.map { MapPin(it.location, it.isPreselected, it.type, it.servicePointId) }

        ChooseServicePointViewState(
            navigationState = navigationState,
            listItems = selectListItems(
                list.firstOrNull { it.isPreselected }.takeIf { query.isEmpty() },
                sortResultList,
                navigationState
            ),
            selectedListItem = list.find { it.isPreselected }.takeIf { query.isEmpty() },
            pins = listItems,
            isLoading = isLoading,
            centerAt = extraData.centerAt,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChooseServicePointViewState())

    /**
     * Clears the loading flag that loadMore sets when browsing without text, then pushes the new
     * bounds into the debounced chain.
     */
    fun onMapBoundsChanged(bounds: LatLngBounds) {
        isLoading.value = false
        mapBounds.value = bounds
    }

    /**
     * Searches only the items from the last filtered pass; an id not among them does nothing.
     */
    suspend fun selectServicePoint(servicePointId: String) {
        servicePoints.find { it.servicePointId == servicePointId }?.also { submitSelection(it) }
    }

    fun onSearchTextChanged(text: String) {
        searchText.value = text
    }

    /**
     * Reads the current flex object once. A distribution point delivery whose location id matches
     * is reused as the instruction; otherwise the first optional service point instruction is
     * copied with the item's country, id and ServicePoint type.
     */
    suspend fun submitSelection(item: ListItem.ServicePointItem) = flexStateHolder.flexObjectFlow.first().run {
        val pickupLocation = deliveryInstructions
            .filterIsInstance<DeliveryInstruction.DistributionPointDelivery>()
            .find { it.locationId == item.servicePointId }

        // Before the added product is recorded, every service point row currently shown in uiState
        // is reported as viewed.
        FlexAnalytics.trackProductsViewed(uiState.first().listItems
            .filterIsInstance<ListItem.ServicePointItem>().map { createAnalyticsProduct(it) })

        createAnalyticsProduct(item)
            .also {
                flexAnalyticsStateHolder.setSelectedProduct(it)
                FlexAnalytics.trackProductAdded(it)
            }

        if (pickupLocation != null) {
            flexStateHolder.setInstruction(pickupLocation, item.isPreselected, listItems)
        } else {
            var optionalLocation = deliveryInstructions
                .filterIsInstance<DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint>().first()
            optionalLocation = optionalLocation.copy(
                countryCode = item.countryCode,
                locationId = item.servicePointId,
                locationType = PickupLocationType.ServicePoint
            )

            flexStateHolder.setInstruction(optionalLocation, item.isPreselected, listItems)
        }
    }

    fun setNavigationState(state: ToolbarState) {
        navigationState.value = state
    }

    /**
     * Without search text this only marks loading, which the next bounds change clears; with text
     * it raises the result cap by 10, which restarts the search.
     */
    fun loadMore() {
        if (searchText.value.isEmpty()) {
            if (!isLoading.value) {
                isLoading.value = true
            }
        } else {
            itemLimit.value = itemLimit.value + 10
        }
    }

    /**
     * Search mode gets the flat search layout; every other toolbar state gets the layout with the
     * selected item first.
     */
    private fun selectListItems(selectedListItem: ListItem.ServicePointItem?, list: List<ListItem>, type: ToolbarState): List<ListItem> {
        return if (type == ToolbarState.Search) {
            buildSearchResults(list, query)
        } else {
            buildListWithSelected(selectedListItem, list)
        }
    }

    private suspend fun createAnalyticsProduct(item: ListItem.ServicePointItem) = AnalyticsProduct(
        deliveryStep = DeliveryStep.ChooseServicePoint,
        index = item.index,
        deliveryMetaData = flexStateHolder.flexObjectFlow.first().toServicePointState(flexStateHolder.shipmentNumber).analyticsProductData
            .withLocation(item.servicePointId, PickupLocationType.ServicePoint)
    )

    /**
     * Starts with one marker item chosen by list content and query length: a non-empty list gets
     * EmptyItem, an empty list with "ab" gets LoadingItem, and an empty list with "abc" gets
     * DividerItem. HeaderItem is appended when the list size has reached the item limit.
     */
    private fun buildSearchResults(list: List<ListItem>, query: String) = buildList {
        if (list.isNotEmpty()) {
            add(ListItem.EmptyItem)
        } else {
            if (query.length < 3) {
                add(ListItem.LoadingItem)
            } else {
                add(ListItem.DividerItem)
            }
        }
        addAll(list)
        if (list.size >= itemLimit.value) {
            add(ListItem.HeaderItem)
        }
    }

    /**
     * Layout order is ErrorItem and the selected item when one exists, then EmptyItem followed by
     * the remaining items, or FooterItem if none remain, and always a final HeaderItem.
     */
    private fun buildListWithSelected(selectedListItem: ListItem.ServicePointItem?, list: List<ListItem>) = buildList {
        if (selectedListItem != null) {
            add(ListItem.ErrorItem)
            add(selectedListItem)
        }
        filterOutSelected(selectedListItem, list).also { rest ->
            if (rest.isNotEmpty()) {
                add(ListItem.EmptyItem)
                addAll(rest)
            } else {
                add(ListItem.FooterItem)
            }
        }
        add(ListItem.HeaderItem)
    }

    /**
     * List minus an element removes only its first equal occurrence, using ServicePointItem
     * equality.
     */
    private fun filterOutSelected(selectedListItem: ListItem.ServicePointItem?, list: List<ListItem>): List<ListItem> {
        return selectedListItem?.let {
            list - it
        } ?: list
    }

    private suspend fun ServicePoint.toListItem(
        searchData: ServicePointSearchData,
        index: Int,
    ): ListItem.ServicePointItem {
        // The currency comes from the search price when one exists, otherwise from the country's
        // supported currency; the !! throws if the country code does not map to a supported
        // country.
        val currency = searchData.price?.currency ?: SupportedCountry.toSupportedCountry(countryCode)!!.currency.currencyCode

        // The price becomes emptyPrice when the point is listed as free and a price exists, or
        // when it has a payable option and a subtype code; otherwise it is the search price, which
        // may be null.
        val price = when {
            searchData.freeServicePointIds.contains(servicePointId) && searchData.price != null -> emptyPrice(currency)
            hasPayableOption && subtypeCode != null -> emptyPrice(currency)
            else -> searchData.price
        }

        val type = ServicePointType.fromCodes(typeCode, subtypeCode, categoryCode,
            featureToggleRepository.getBundleId(),
            featureToggleRepository.getConsentBundle(),
            featureToggleRepository.isAdStorageAllowed())

        return ListItem.ServicePointItem(
            servicePointId = servicePointId,
            countryCode = countryCode,
            price = price,
            location = location,
            title = servicePointName,
            streetAddress = listOfNotNull(streetAddressLine1, streetAddressLine2).joinToString(" "),
            cityAddress = listOf(if (countryCode == Country.Sweden.countryCode && postalCode.length == 5) {
                // A Swedish five-digit postal code is split 3+2, so "11122" becomes "111 22"
                // before it is joined with the city name.
                String.format("%s %s", postalCode.take(3), postalCode.takeLast(2))
            } else postalCode, cityName).joinToString(" "),
            index = index,
            isPreselected = servicePointId == flexStateHolder.getServicePointInfo(),
            type = type,
        )
    }

    /**
     * Maps each flex object to search data using the view model's shipment number at emission
     * time. Each collection of this flow collects the source again, so each of the three combines
     * that use it subscribes separately.
     */
    private class ProductFlow(
        private val source: Flow<FlexObject>,
        private val viewModel: ServicePointViewModel
    ) : Flow<ServicePointSearchData> {

        override suspend fun collect(collector: FlowCollector<ServicePointSearchData>) {
            source.collect(ProductFlowCollector(collector, viewModel))
        }

        private class ProductFlowCollector(
            private val collector: FlowCollector<ServicePointSearchData>,
            private val viewModel: ServicePointViewModel
        ) : FlowCollector<FlexObject> {

            override suspend fun emit(value: FlexObject) =
                collector.emit(value.toServicePointState(viewModel.flexStateHolder.shipmentNumber))
        }
    }

    /**
     * Orders items by distance in meters from the given center, nearest first.
     */
    private class DistanceComparator(private val center: LatLng) : Comparator<ListItem.ServicePointItem> {

        override fun compare(a: ListItem.ServicePointItem, b: ListItem.ServicePointItem): Int {
            val distanceBetweenA = center.distanceBetweenMeters(a.location)
            val distanceBetweenB = center.distanceBetweenMeters(b.location)
            return compareValues(distanceBetweenA, distanceBetweenB)
        }
    }

    /**
     * Comparing b to a reverses Boolean order, so preselected items (true) sort ahead of the rest.
     */
    private class SelectedFirstComparator : Comparator<ListItem.ServicePointItem> {
        override fun compare(a: ListItem.ServicePointItem, b: ListItem.ServicePointItem): Int {
            return b.isPreselected.compareTo(a.isPreselected)
        }
    }
}
