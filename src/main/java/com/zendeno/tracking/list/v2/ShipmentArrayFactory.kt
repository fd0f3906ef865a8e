/*
 * Supplies the combine step with a fresh array of nulls, one slot per flow, so five flows give a
 * five-slot array.
 */
package com.zendeno.tracking.list.v2

import kotlinx.coroutines.flow.Flow

internal class ShipmentArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke() = arrayOfNulls<Any?>(flows.size)
}
