/*
 * Holds the data the pickup map screen shows for one item at a service point.
 */
package servicepoint.map

import com.zendeno.data.ItemId
import vallelor.LocationType

data class PickupAtServicePointMapData(
    val itemId: ItemId,
    val sydatixLockerName: String?,
    val sydatixLocation: LocationType?,
    val servicePoint: ServicePointMap,
    val isBoxReserved: Boolean,
)
