/*
 * Holds a singleton function that takes a ZendeNoLocationId, discards it and returns Unit.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.ZendeNoLocationId

internal object MapBottomSheetLocationSelectedLambda : (ZendeNoLocationId) -> Unit {
    override fun invoke(locationId: ZendeNoLocationId) = Unit
}
