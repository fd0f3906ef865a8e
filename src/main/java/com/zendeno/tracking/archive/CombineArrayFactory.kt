/*
 * Gives combineInternal a fresh null array, one slot per flow.
 */
package com.zendeno.tracking.archive

import kotlinx.coroutines.flow.Flow

class CombineArrayFactory(val flows: Array<Flow<*>>): () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
