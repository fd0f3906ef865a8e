/*
 * Passes the stored intent data to the deliver callback when invoked, without changing it.
 */
package app.shipment

import com.zendeno.sydatix.common.data.SydaTixIntentData

private class DeliverIntentData(
    private val deliver: (SydaTixIntentData) -> Unit,
    private val data: SydaTixIntentData
) {
    suspend operator fun invoke() = deliverData()

    private suspend fun deliverData() {
        deliver(data)
    }
}
