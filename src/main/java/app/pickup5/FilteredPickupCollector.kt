/*
 * Wraps a downstream collector of pickup points: each list of pickup codes it receives is paired
 * with fetched service points, narrowed to the codes sharing the requested item's service point,
 * turned into pickup info and sorted with the requested item first.
 */
package app.pickup5

import app.pickup2.PickupCode
import app.pickup2.PickupCodeSource
import app.pickup2.PickupInfoFactory
import app.tracking3.PickupPoint
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.FlowCollector

class FilteredPickupCollector(
    private val collector: FlowCollector<List<PickupPoint>>,
    private val pickupId: String,
    private val codeSource: PickupCodeSource,
    private val includeCodes: Boolean,
    private val includeBoxes: Boolean,
    private val includeDetails: Boolean,
    private val sourceLabel: String
) : FlowCollector<List<PickupCode>> {

    override suspend fun emit(value: List<PickupCode>) {
        // One service point fetch runs per code, and when item ids repeat, the last code's result
        // wins.
        val servicePoints = value.associate { pickupCode ->
            ItemId(pickupCode.itemId) to codeSource.fetchServicePoint(pickupCode.itemId)
        }
        // This is null when the requested item is absent from the list or its fetch gave null;
        // then only the requested item's own code passes the filter.
        val currentServicePoint = servicePoints[ItemId(pickupId)]
        // The requested item comes first, the rest is ordered by item id
        val compareWithCurrent = compareByDescending<PickupPoint> { if (ItemId(it.itemId) == ItemId(pickupId)) 1 else 0 }
        // Ties among the other items are broken by item id in ascending order.
        val comparisons = compareWithCurrent.thenBy { it.itemId }
        collector.emit(
            value.asSequence().filter { pickupCode ->
                if (currentServicePoint == null) {
                    ItemId(pickupCode.itemId) == ItemId(pickupId)
                } else {
                    val servicePoint = servicePoints[ItemId(pickupCode.itemId)]
                    // A code passes only with the same service point id and country code; a
                    // big-box point also needs a code or a pin, and a generic van point needs a
                    // pin.
                    currentServicePoint.servicePointId == servicePoint?.servicePointId &&
                        currentServicePoint.countryCode == servicePoint.countryCode &&
                        (!currentServicePoint.isBigBox || pickupCode.code != null || currentServicePoint.isBigBox && pickupCode.pin != null) &&
                        (!currentServicePoint.isGenericJalleVan || pickupCode.pin != null)
                }
            }.map { pickupCode ->
                PickupInfoFactory.createPickupInfo(pickupCode, codeSource, servicePoints[ItemId(pickupCode.itemId)], false, includeCodes, includeBoxes, includeDetails, sourceLabel)
            }.sortedWith(comparisons).toList()
        )
    }
}
