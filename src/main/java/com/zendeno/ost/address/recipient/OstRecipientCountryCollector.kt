/*
 * Forwards the destination country of each recipient-data emission to the wrapped collector,
 * dropping emissions that have no product data.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCountry
import kotlinx.coroutines.flow.FlowCollector

internal class OstRecipientCountryCollector(
    private val collector: FlowCollector<OstCountry>,
) : FlowCollector<OstRecipientData> {

    override suspend fun emit(value: OstRecipientData) {
        val country = value.productData?.getDestinationCountry()
        if (country != null) {
            collector.emit(country)
        }
    }
}
