/*
 * Pulls the shipment items out of a successful tracking sync result.
 */
package com.zendeno.tracking.repository

import com.zendeno.common.either.Either
import com.zendeno.tracking.common.data.TrackingSyncData

private object SuccessItemsExtractor {

    fun extractItems(result: Either.Success<TrackingSyncData>) = result.value.shipment.items
}
