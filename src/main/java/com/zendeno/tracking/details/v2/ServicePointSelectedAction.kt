/*
 * Callback that receives the data for a service point chosen on the pickup map and passes it
 * unchanged to the view model.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapData

internal class ServicePointSelectedAction(
    private val model: TrackingDetailsViewModel,
) : (PickupAtServicePointMapData) -> Unit {
    override fun invoke(servicePointData: PickupAtServicePointMapData) {
        model.onServicePointSelected(servicePointData)
    }
}
