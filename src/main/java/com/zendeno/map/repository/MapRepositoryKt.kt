/*
 * Decides which map markers pass the user's map filter, and turns database rows and geocoder
 * results into the map's model objects. matchesMapFilter sorts an item by its distribution point
 * type into the service point or JalleVan branch. Each branch builds the item's filter states from
 * the current local time and checks the active shown filters against them. The conversion helpers
 * turn a Service_point row, its opening hours and its type into a ServicePointClusterItem, and
 * turn geocoder addresses into a de-duplicated list of MapLocation values.
 */
package com.zendeno.map.repository

import android.location.Address
import com.melsanor.servicepointdb.PersistedLocated
import com.google.android.gms.maps.model.LatLng
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.isFilteringDisabled
import com.zendeno.JalleVanFilter
import com.zendeno.ServicePointFilter
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePoint
import com.zendeno.location.SpecialDate
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.map.ui.map.isBeforeZendeNoCollects
import com.zendeno.map.ui.map.isOpen
import com.zendeno.map.ui.map.isOpen24Hours
import com.zendeno.servicepointdb.Service_point
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * An enabled filter matches when no active Shown filter exists, and otherwise only when every
 * active Shown filter has state true. A disabled filter rejects every item, and Hidden filters in
 * activeFilters are ignored.
 */
private fun matchesJalleVanFilter(
    clusterItem: ServicePointClusterItem,
    jalleVanFilter: JalleVanFilter,
): Boolean {
    val activeFilters = jalleVanFilter.activeFilters
    // States are limited to allowedFilters, so an active Shown filter that is not allowed looks up
    // null and fails the match.
    val filterStates = clusterItem.filterStates()
        .filterKeys { it in jalleVanFilter.allowedFilters }

    fun Set<Filter>.filterStatesMatches() =
        if (jalleVanFilter.enabled) {
            // Example: with active {OpenNow, OnlyPakkeboks} and an open item, only OpenNow is kept
            // and its state true gives a match. With only OnlyPakkeboks active the list is empty,
            // takeIf yields null, and null != false returns true.
            filterIsInstance<Filter.Shown>()
                .takeIf { it.isNotEmpty() }
                ?.all { filterStates[it] == true } != false
        } else {
            false
        }

    return activeFilters.filterStatesMatches()
}

/**
 * Two-letter upper-case codes. Set.contains compares exactly, so lower-case codes do not match.
 */
internal val NordicCountryCodes = setOf(
    "DK", "SE", "FI", "NO"
)

/**
 * Six types count as JalleVan here. None of them is listed in isServicePoint, so the two groups do
 * not overlap.
 */
fun DistributionPointType.isJalleVan(): Boolean {
    return when (this) {
        DistributionPointType.Pakkeboks -> true
        DistributionPointType.Naerboks -> true
        DistributionPointType.MyBox -> true
        DistributionPointType.BigBox -> true
        DistributionPointType.Lahiboksi -> true
        DistributionPointType.GenericJalleVan -> true
        else -> false
    }
}

/**
 * Types in neither this list nor isJalleVan are rejected by matchesMapFilter.
 */
fun DistributionPointType.isServicePoint(): Boolean {
    return when (this) {
        DistributionPointType.ServicePoint -> true
        DistributionPointType.Depot -> true
        DistributionPointType.CollectInStore -> true
        DistributionPointType.DeliveryPoint -> true
        else -> false
    }
}

internal fun matchesMapFilter(
    mapFilter: MapFilter,
    clusterItem: ServicePointClusterItem,
): Boolean {
    // Service point types are tested first. A missing filter for the item's group hides the item,
    // while isFilteringDisabled shows it whatever the filter's enabled flag says.
    return when {
        clusterItem.distributionPointType.isServicePoint() -> {
            val servicePointFilter = mapFilter.servicePointFilter ?: return false

            mapFilter.isFilteringDisabled || matchesServicePointFilter(clusterItem, servicePointFilter)
        }

        clusterItem.distributionPointType.isJalleVan() -> {
            val jalleVanFilter = mapFilter.jalleVanFilter ?: return false

            mapFilter.isFilteringDisabled || matchesJalleVanFilter(clusterItem, jalleVanFilter)
        }

        else -> false
    }
}

/**
 * Same rule as matchesJalleVanFilter, applied to the service point filter.
 */
private fun matchesServicePointFilter(
    clusterItem: ServicePointClusterItem,
    servicePointFilter: ServicePointFilter,
): Boolean {
    val activeFilters = servicePointFilter.activeFilters
    val filterStates = clusterItem.filterStates()
        .filterKeys { it in servicePointFilter.allowedFilters }

    fun Set<Filter>.filterStatesMatches() =
        if (servicePointFilter.enabled) {
            filterIsInstance<Filter.Shown>()
                .takeIf { it.isNotEmpty() }
                ?.all { filterStates[it] == true } != false
        } else {
            false
        }

    return activeFilters.filterStatesMatches()
}

/**
 * The time is read once so OpenNow and BeforeZendeNoPickup are judged against the same instant;
 * results change each call as the clock moves.
 */
private fun ServicePointClusterItem.filterStates(): Map<Filter, Boolean?> {
    val currentLocalTime = LocalTime.now(ZoneId.systemDefault())
    // CanBeSentFrom is true whenever a latest drop-off time exists. Hidden entries hold plain type
    // checks. Any null state counts as not matching in the filter checks.
    return mapOf(
        Filter.Shown.OpenNow to isOpen(currentLocalTime),
        Filter.Shown.Open24Hours to isOpen24Hours(),
        Filter.Shown.CanBeSentFrom to (latestDropOffTime != null),
        Filter.Shown.BeforeZendeNoPickup to isBeforeZendeNoCollects(currentLocalTime),
        Filter.Hidden.OnlyPakkeboks to (distributionPointType == DistributionPointType.Pakkeboks),
        Filter.Hidden.NoDeliveryPoints to (distributionPointType != DistributionPointType.DeliveryPoint)
    )
}

internal fun Service_point.toDistributionPointType(
    lahiboksiEnabled: Boolean,
    bigBoxEnabled: Boolean,
    genericJalleVanEnabled: Boolean,
): DistributionPointType {
    // The arguments go to create in this order: group, box and type ids, then the three feature
    // flags.
    return DistributionPointType.create(
        this.groupTypeId,
        this.boxTypeId,
        this.typeId,
        lahiboksiEnabled,
        bigBoxEnabled,
        genericJalleVanEnabled
    )
}

/**
 * A missing placement stays null rather than falling back to a default.
 */
private fun PersistedLocated?.toLocated(): ServicePoint.PlacementType? {
    return when (this) {
        PersistedLocated.Indoor -> ServicePoint.PlacementType.Indoor
        PersistedLocated.Outdoor -> ServicePoint.PlacementType.Outdoor
        null -> null
    }

}

/**
 * Addresses with no lines are dropped. A later entry with the same name and description as an
 * earlier one is dropped too, so the first one's coordinates and country are kept.
 */
internal fun List<Address>.toMapLocations(): List<MapLocation> {
    return this
        .mapNotNull {
            when {
                // No result
                it.maxAddressLineIndex == -1 -> null

                // A single address line: the text before the first comma is the name, the rest the description.
                it.maxAddressLineIndex == 0 -> {
                    val addressLine = it.getAddressLine(0)
                    // Example: "Main St 1, 1234 Town" gives the name "Main St 1" and the
                    // description "1234 Town". With no comma the description is empty and becomes
                    // null.
                    val name = addressLine.split(",").firstOrNull() ?: return@mapNotNull null
                    val description = addressLine
                        .split(",").drop(1).joinToString(" ") { part -> part.trim() }
                        .ifEmpty { null }
                    // The geocoder's country name, not a code, goes into countryName.
                    val countryCode = it.countryName
                    MapLocation(
                        locationName = name,
                        locationDescription = description,
                        latLng = LatLng(it.latitude, it.longitude),
                        countryName = countryCode
                    )
                }

                else -> {
                    // More than one address line: featureName (or the first line) is the name, the remaining lines the description.
                    val name = it.featureName ?: it.getAddressLine(0)
                    // Lines after the first are trimmed and joined with spaces. Example: the lines
                    // "Town " and " Region" give "Town Region".
                    val description = (1..it.maxAddressLineIndex)
                        .joinToString(" ") { i -> it.getAddressLine(i).trim() }
                        .ifEmpty { null }
                    MapLocation(
                        locationName = name,
                        locationDescription = description,
                        latLng = LatLng(it.latitude, it.longitude),
                        countryName = it.countryName
                    )
                }
            }
        }
        .fold(mutableSetOf<Pair<String?, String?>>() to mutableListOf<MapLocation>()) { (set, list), mapLocation ->
            val pair = mapLocation.locationName to mapLocation.locationDescription
            // add returns false for a pair already seen, so only the first occurrence reaches the
            // result, in input order.
            if (set.add(pair)) {
                list += mapLocation
            }
            set to list
        }
        .second
}

internal fun Service_point.toClusterItem(
    openingHourList: List<OpeningHour>,
    specialDateOpeningHours: SpecialDate?,
    latestDropOffTime: LocalTime?,
    distributionPointType: DistributionPointType,
): ServicePointClusterItem {

    // Only the first two opening hours are kept. Missing entries leave their slots null, and any
    // entries beyond the second are dropped.
    return ServicePointClusterItem(
        pos = LatLng(latitude, longitude),
        servicePointId = servicePointId,
        postalCode = postalCode,
        city = city,
        countryCode = countryCode,
        streetName = streetName,
        streetNumber = streetNumber,
        openingHourFrom1 = openingHourList.getOrNull(0)?.openTime,
        openingHourTo1 = openingHourList.getOrNull(0)?.closeTime,
        openingHourFrom2 = openingHourList.getOrNull(1)?.openTime,
        openingHourTo2 = openingHourList.getOrNull(1)?.closeTime,
        latestDropOffTime = latestDropOffTime,
        distributionPointType = distributionPointType,
        name = this.name,
        typeId = typeId,
        boxTypeId = boxTypeId,
        specialDate = specialDateOpeningHours,
        located = located.toLocated(),
    )
}
