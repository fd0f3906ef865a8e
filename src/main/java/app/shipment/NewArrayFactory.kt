/*
 * Creates an array of nulls sized to the number of flows, one slot per flow.
 */
package app.shipment

import kotlinx.coroutines.flow.Flow

class NewArrayFactory(
    private val flows: Array<Flow<Any?>>
) : Function0<Array<Any?>> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls<Any?>(flows.size)
    }
}
