/*
 * Turns service-point records into map cluster items and location types, decides whether a cluster
 * item passes the user's map filter, and converts geocoder addresses into map locations. Filtering
 * runs from matches to matchesFilter, which picks the service-point or parcel-box sub-filter by
 * the item's type. A sub-filter check then compares that filter's active flags with the per-item
 * flag map built in buildShownFilters. Address conversion drops addresses without lines and
 * removes duplicates by name and description.
 */
package location

import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import android.location.Address
import app.mailbox.ServicePointClusterItem
import app.mailbox.isBeforeHoldDate
import app.mailbox.isOpen24Hours
import app.mailbox.isOpenAt
import app.servicepoint.ServicePoint
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.JalleVanFilter
import com.zendeno.ServicePointFilter
import com.zendeno.location.ServicePointLocation
import com.zendeno.location.ServicePointType
import com.zendeno.location.SpecialDate
import com.google.android.gms.maps.model.LatLng
import com.melsanor.servicepointdb.PersistedLocated

private val NordicCountryCodes = setOf("DK", "SE", "FI", "NO")
/**
 * Exposes the private set read-only; every read returns the same set of four two-letter country
 * codes.
 */
val nordicCountryCodes: Set<String> get() = NordicCountryCodes

/**
 * Delegates to createLocationType, which passes the point's group, box and type ids plus the three
 * flags to ServicePointType.create.
 */
fun ServicePoint.toLocationType(
    requireSameTypeForAllPickupDropOff: Boolean,
    preferDriveUpMailbox: Boolean,
    treatPremiumBoxesAsStandard: Boolean,
): ServicePointType {
    return createLocationType(
        requireSameTypeForAllPickupDropOff,
        preferDriveUpMailbox,
        treatPremiumBoxesAsStandard,
    )
}

private fun ServicePoint.createLocationType(
    requireSameTypeForAllPickupDropOff: Boolean,
    preferDriveUpMailbox: Boolean,
    treatPremiumBoxesAsStandard: Boolean,
): ServicePointType {
    return ServicePointType.create(
        groupTypeId = groupTypeId,
        boxTypeId = boxTypeId,
        servicePointTypeId = typeId,
        requireSameTypeForAllPickupDropOff = requireSameTypeForAllPickupDropOff,
        treatPremiumBoxesAsStandard = treatPremiumBoxesAsStandard,
        preferDriveUpMailbox = preferDriveUpMailbox,
    )
}

/**
 * The when is exhaustive, so a new PersistedLocated value must be mapped here.
 */
private fun PersistedLocated?.toPlacementType(): ServicePointLocation.PlacementType? {
    return when (this) {
        // A point with no stored placement yields a null placement type instead of a default.
        null -> null
        PersistedLocated.Outdoor -> ServicePointLocation.PlacementType.Outdoor
        PersistedLocated.Indoor -> ServicePointLocation.PlacementType.Indoor
    }
}

/**
 * Public entry point for cluster filtering; the rules are in matchesFilter.
 */
fun matches(
    filter: MapFilter,
    item: ServicePointClusterItem,
): Boolean {
    return matchesFilter(filter, item)
}

private fun matchesFilter(
    filter: MapFilter,
    item: ServicePointClusterItem,
): Boolean {
    // Service-point types use servicePointFilter and parcel-box types use jalleVanFilter. A
    // missing sub-filter, or a type in neither group, excludes the item. An empty filter admits
    // every item whose sub-filter exists.
    return when {
        item.distributionPointType.isServicePointType() ->
            filter.servicePointFilter?.let {
                filter.isEmpty() || matchesServicePointFilter(item, it)
            } ?: false

        item.distributionPointType.isJalleVanType() ->
            filter.jalleVanFilter?.let {
                filter.isEmpty() || matchesJalleVanFilter(item, it)
            } ?: false

        else -> false
    }
}

/**
 * Passes only when the filter is enabled and every active Filter.Shown flag is both in
 * allowedFilters and true for the item; an active flag outside allowedFilters is absent from
 * enabledState and so fails. Example: active OpenNow and Open24Hours on an item that is open now
 * but not around the clock gives false; no active Shown flags gives true.
 */
private fun matchesJalleVanFilter(
    item: ServicePointClusterItem,
    filter: JalleVanFilter,
): Boolean {
    val activeFilters = filter.activeFilters
    val filterState = buildShownFilters(item)
    val enabledState = filterState
        .filterKeys { it in filter.allowedFilters }
    return filter.enabled && activeFilters
        .filterIsInstance<Filter.Shown>()
        .all { enabledState[it] ?: false }
}

/**
 * Applies the same rule as matchesJalleVanFilter, but to the service-point sub-filter.
 */
private fun matchesServicePointFilter(
    item: ServicePointClusterItem,
    filter: ServicePointFilter,
): Boolean {
    val activeFilters = filter.activeFilters
    val filterState = buildShownFilters(item)
    val enabledState = filterState
        .filterKeys { it in filter.allowedFilters }
    return filter.enabled && activeFilters
        .filterIsInstance<Filter.Shown>()
        .all { enabledState[it] ?: false }
}

/**
 * Builds one true or false flag per filter for the item; OnlyPakkeboks is true just for Pakkeboks
 * items and NoDeliveryPoints for every type except DeliveryPoint.
 */
private fun buildShownFilters(item: ServicePointClusterItem): Map<Filter, Boolean> {
    // now is taken once so that OpenNow and BeforeZendeNoPickup use the same instant.
    val now = LocalTime.M(ZoneId.x())
    return mapOf(
        Filter.Shown.OpenNow to item.isOpenAt(now),
        Filter.Shown.Open24Hours to item.isOpen24Hours(),
        Filter.Shown.CanBeSentFrom to (item.latestDropOffTime != null),
        Filter.Shown.BeforeZendeNoPickup to item.isBeforeHoldDate(now),
        Filter.Hidden.OnlyPakkeboks to (item.distributionPointType == ServicePointType.Pakkeboks),
        Filter.Hidden.NoDeliveryPoints to (item.distributionPointType != ServicePointType.DeliveryPoint),
    )
}

/**
 * Copies the point's address and ids into a cluster item. openingHours is read by position, index
 * 0 as Monday and index 1 as Tuesday, and a missing entry leaves that day's times null. typeId
 * becomes distributorCode and boxTypeId becomes specialHoursGroupCode, while the type passed in is
 * used for distributionPointType.
 */
fun toMapItem(
    servicePoint: ServicePoint, 
    openingHours: List<OpeningHour>,
    currentDate: SpecialDate,
    now: LocalTime,
    distributionPointType: ServicePointType,
): ServicePointClusterItem {
    return ServicePointClusterItem(
        latLng = LatLng(servicePoint.latitude, servicePoint.longitude),
        servicePointId = servicePoint.servicePointId,
        zipCode = servicePoint.postalCode,
        displayAddress = servicePoint.city,
        countryCode = servicePoint.countryCode,
        streetName = servicePoint.streetName,
        streetNumber = servicePoint.streetNumber,
        mondayOpenTime = openingHours.firstOrNull()?.openTime,
        mondayCloseTime = openingHours.firstOrNull()?.closeTime,
        tuesdayOpenTime = openingHours.getOrNull(1)?.openTime,
        tuesdayCloseTime = openingHours.getOrNull(1)?.closeTime,
        now = now,
        distributionPointType = distributionPointType,
        distributorCode = servicePoint.typeId,
        specialHoursGroupCode = servicePoint.boxTypeId,
        currentDate = currentDate,
        placementType = servicePoint.located.toPlacementType(),
        name = servicePoint.name,
    )
}

/**
 * These four types are matched against servicePointFilter in matchesFilter; a type in neither this
 * group nor isJalleVanType passes no filter.
 */
fun ServicePointType.isServicePointType() =
    this == ServicePointType.ServicePoint ||
            this == ServicePointType.Depot ||
            this == ServicePointType.CollectInStore ||
            this == ServicePointType.DeliveryPoint

/**
 * These types are matched against jalleVanFilter in matchesFilter.
 */
fun ServicePointType.isJalleVanType() =
    this == ServicePointType.Pakkeboks
            || this == ServicePointType.Naerboks
            || this == ServicePointType.MyBox
            || this == ServicePointType.BigBox
            || this == ServicePointType.Lahiboksi
            || this == ServicePointType.GenericJalleVan

fun List<Address>.toLocations(): List<MapLocation> = addressesToLocations(this)

/**
 * Addresses with no lines (maxAddressLineIndex -1) are dropped; among duplicates by name and
 * description only the first is kept, even if the coordinates differ.
 */
private fun addressesToLocations(addresses: List<Address>): List<MapLocation> {
    return addresses.mapNotNull { address ->
        when (address.maxAddressLineIndex) {
            -1 -> {
                null
            }

            // A single address line: the first comma-separated part is the name, the rest the description
            0 -> {
                val addressLine: String = address.getAddressLine(0)
                // split always returns at least one part, so the name is the untrimmed text before
                // the first comma, or the whole line if there is none. Example: "Main St 5, 0150
                // Oslo, Norway" gives name "Main St 5" and description "0150 Oslo Norway"; a line
                // with no comma gives a null description.
                val addressParts: List<String> = addressLine.split(",")

                val name = addressParts.firstOrNull()

                name?.let {
                    MapLocation(
                        locationName = name,
                        locationDescription = addressParts.drop(n = 1).joinToString(
                            separator = " ",
                            transform = { it.trim() },
                        ).takeIf { it.isNotEmpty() },
                        latLng = LatLng(address.latitude, address.longitude),
                        countryName = address.countryName,
                    )
                }
            }

            else -> {
                val placeName = address.featureName ?: address.getAddressLine(0)

                val descriptionLines = (1 .. address.maxAddressLineIndex)
                    .joinToString(separator = " ", transform = { address.getAddressLine(it).trim() })
                    .takeIf { it.isNotEmpty() }

                MapLocation(
                    locationName = placeName,
                    locationDescription = descriptionLines,
                    latLng = LatLng(address.latitude, address.longitude),
                    countryName = address.countryName,
                )
            }
        }
    }.distinctBy { it.locationName to it.locationDescription }
}
