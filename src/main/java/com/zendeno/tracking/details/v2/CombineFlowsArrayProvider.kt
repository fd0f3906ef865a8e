package com.zendeno.tracking.details.v2

import kotlinx.coroutines.flow.Flow

/**
 * Supplies a fresh array sized to the flows on every call, so no two callers share one.
 */
class CombineFlowsArrayProvider(
    private val flows: Array<Flow<*>>
) : () -> Array<Any?>? {

    // Empty slot array, one entry per combined flow
    override fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
