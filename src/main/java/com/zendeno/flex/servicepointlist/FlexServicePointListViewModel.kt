/*
 * Turns a search query and a selected tab into the list state for choosing a service point, and
 * records the chosen point as the delivery. Each query value goes through ServicePointFlow, which
 * fetches and maps service points. MarkerFlow turns those items into map markers.
 * ViewStateCombiner merges them with the tab into viewStateFlow. selectServicePoint reads the
 * latest flex object and the current view state, sends analytics, and then updates the delivery
 * together with the markers.
 */
package com.zendeno.flex.servicepointlist

import analytics.ProductType
import analytics.ServicePointTracker
import analytics.withServicePoint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import entity.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import locations.MarkerType
import marker.Marker
import price.PriceFormatter
import servicepoints.ServicePointListState
import servicepoints.ServicePointRepository

internal class FlexServicePointListViewModel(
    private val flexStateHolder: FlexStateHolder,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val locationRepository: ServicePointRepository,
) : ViewModel() {

    // State input
    private val query = MutableStateFlow("")
    /**
     * Starts on Navigation, so the first full view state ends with the Map item.
     */
    private val tab = MutableStateFlow(ServicePointListState.Tab.Navigation)

    // Derived state
    private val servicePoints: Flow<List<ServicePointListState.Item.ServicePoint>> =
        ServicePointFlow(query, this)
    /**
     * Cold flow: every collection, such as markers.first(), subscribes to query again and runs a
     * new fetch for the current query text.
     */
    private val markers = MarkerFlow(servicePoints)

    // State output
    val viewStateFlow =
        combine(servicePoints, tab, ViewStateCombiner()::combine)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ServicePointListState())

    /**
     * Position is the item's index in fetch order, not its place in the view list with the header
     * and other extra items. Each call reads the flex object again and builds a new tracker.
     */
    private suspend fun toAnalyticsData(item: ServicePointListState.Item.ServicePoint) =
        AnalyticsProduct(
            productType = ProductType.ChooseServicePoint,
            position = item.index,
            data = withServicePoint(
                data = ServicePointTrackerFactory.create(
                    flexObject = flexStateHolder.observeFlexObject().first(),
                    distanceProvider = flexStateHolder.currentLocation(),
                ).analyticsProductData(),
                servicePointId = item.servicePointId,
                type = EntityType.ServicePoint,
            ),
        )

    /**
     * Prefers an existing DistributionPointDelivery for this service point. Otherwise it copies
     * the first DeliveryToOptionalServicePoint with the item's ids, and that first() throws if the
     * flex object has no such instruction.
     */
    suspend fun selectServicePoint(item: ServicePointListState.Item.ServicePoint) {
        val flexObject = flexStateHolder.observeFlexObject().first()
        val delivery = flexObject.instructions()
            .filterIsInstance<DistributionPointDelivery>()
            .firstOrNull { it.servicePointId == item.servicePointId }
        // The view items also hold Header, Footer, Placeholder and Map entries, so they are
        // filtered to service points before they are mapped to analytics data.
        val currentItems = viewStateFlow.first().items

        // The full list is registered with the tracker before the single selection is tracked.
        ServicePointTracker.setServicePoints(
            currentItems
                .filterIsInstance<ServicePointListState.Item.ServicePoint>()
                .map { toAnalyticsData(it) },
        )
        val product = toAnalyticsData(item)
        flexAnalyticsStateHolder.track(product)
        ServicePointTracker.track(product)

        if (delivery == null) {
            flexStateHolder.updateDelivery(
                flexObject.instructions().filterIsInstance<DeliveryToOptionalServicePoint>().first()
                    .copy(
                        deliveryId = item.id,
                        servicePointId = item.servicePointId,
                        servicePointIdType = EntityType.ServicePoint,
                    ), item.selected, markers.first()
            )
        } else {
            // markers.first() collects a fresh fetch for the current query, so the markers passed
            // here reflect the selection state at that moment.
            flexStateHolder.updateDelivery(delivery, item.selected, markers.first())
        }
    }

    fun setQuery(text: String) {
        query.value = text
    }

    fun setTab(tab: ServicePointListState.Tab) {
        this.tab.value = tab
    }

    /**
     * Every collector gets its own subscription to the text flow, and every text value triggers
     * its own fetch.
     */
    private class ServicePointFlow(
        private val textFlow: Flow<String>,
        private val model: FlexServicePointListViewModel,
    ) : Flow<List<ServicePointListState.Item.ServicePoint>> {
        override suspend fun collect(collector: FlowCollector<List<ServicePointListState.Item.ServicePoint>>) =
            textFlow.collect(
                ServicePointFlowCollector(
                    collector,
                    model,
                )
            )
    }

    private class MarkerFlow(
        private val servicePointFlow: Flow<List<ServicePointListState.Item.ServicePoint>>,
    ) : Flow<List<Marker>> {
        override suspend fun collect(collector: FlowCollector<List<Marker>>) =
            servicePointFlow.collect(MarkerFlowCollector(collector))
    }

    private class ServicePointFlowCollector(
        private val downstream: FlowCollector<List<ServicePointListState.Item.ServicePoint>>,
        private val model: FlexServicePointListViewModel,
    ) : FlowCollector<String> {
        /**
         * For each query text, this reads the flex object and builds a tracker from it and the
         * current location. The tracker supplies the location, the ids and the price for the
         * repository fetch.
         */
        override suspend fun emit(value: String) {
            val flexObject = model.flexStateHolder.observeFlexObject().first()
            val tracker = ServicePointTrackerFactory.create(
                flexObject = flexObject,
                distanceProvider = model.flexStateHolder.currentLocation()
            )

            val places = model.locationRepository.fetchServicePoints(
                text = value,
                location = tracker.location(),
                ids = tracker.serviceIds(),
            ).mapIndexed { index, dto ->
                ServicePointListState.Item.ServicePoint(
                    id = dto.id,
                    countryCode = dto.countryCode,
                    price =
                        if (tracker.favoriteIds().contains(dto.id) && tracker.price != null) {
                            // Ids in the tracker's favorites get a zero price in the tracker's
                            // currency when a price exists; all others get the tracker price,
                            // which may be null.
                            PriceFormatter.zeroPrice(tracker.price!!.currency)
                        } else {
                            tracker.price
                        },
                    servicePointId = dto.servicePointId,
                    index = index,
                    name = listOfNotNull(dto.nameLine1, dto.nameLine2).joinToString(" "),
                    address = listOf(
                        if (dto.countryCode == "SE" && dto.postalCode.length == 5) {
                            "${dto.postalCode.slice(0..2)} ${dto.postalCode.takeLast(2)}"
                        } else {
                            // Swedish five-digit codes are split after the third digit, for
                            // example "11453" becomes "114 53". Other codes are kept as they are.
                            dto.postalCode
                        },
                        dto.city,
                    ).joinToString(" "),
                    selected = dto.servicePointId == model.flexStateHolder.selectedServicePointId(),
                    location = dto.location,
                )
            }
            // An empty query keeps only the first 10 results, so 25 fetched items become 10. Any
            // non-empty query keeps every result.
            downstream.emit(places.takeIf { value.isNotEmpty() } ?: places.take(10))
        }
    }

    /**
     * Maps each service point one-to-one to a ServicePoint marker that carries its location and
     * selected flag.
     */
    private class MarkerFlowCollector(
        private val downstream: FlowCollector<List<Marker>>,
    ) : FlowCollector<List<ServicePointListState.Item.ServicePoint>> {
        override suspend fun emit(value: List<ServicePointListState.Item.ServicePoint>) {
            downstream.emit(
                value.map {
                    Marker(
                        it.location,
                        it.selected,
                        MarkerType.ServicePoint
                    )
                },
            )
        }
    }

    private class ViewStateCombiner {
        suspend fun combine(
            servicePoints: List<ServicePointListState.Item.ServicePoint>,
            tab: ServicePointListState.Tab,
        ): ServicePointListState {
            // Only the first selected item is pulled to the top.
            val selected = servicePoints.firstOrNull { it.selected }

            val servicePointItems =
                if (selected != null) {
                    // With A, B (selected), C this gives Header, B, Footer, A, C. minus removes
                    // only the first occurrence equal to the selected item.
                    listOf(
                        ServicePointListState.Item.Header,
                        selected,
                        ServicePointListState.Item.Footer,
                    ) + servicePoints.minus(selected)
                } else {
                    // With no selection, a Placeholder precedes every fetched item in fetch order.
                    listOf<ServicePointListState.Item>(
                        ServicePointListState.Item.Placeholder
                    ) + servicePoints
                }

            val extraItems =
                when (tab) {
                    // Navigation adds Map after all service point items; Search adds nothing.
                    ServicePointListState.Tab.Navigation -> listOf(ServicePointListState.Item.Map)
                    ServicePointListState.Tab.Search -> emptyList()
                }

            return ServicePointListState(tab, servicePointItems + extraItems)
        }
    }

}
