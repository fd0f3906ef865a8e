/*
 * Adapts a recipient-data flow into a country flow: each collect call collects the source through
 * OstRecipientCountryCollector, so each collector gets its own collection.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCountry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OstRecipientCountryFlow(
    private val source: Flow<OstRecipientData>,
) : Flow<OstCountry> {

    override suspend fun collect(collector: FlowCollector<OstCountry>) {
        source.collect(OstRecipientCountryCollector(collector))
    }
}
