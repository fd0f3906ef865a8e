/*
 * Exposes a preferences flow as a flow of FCM token strings, filtering through StringFlowCollector
 * on each collect, so null tokens never appear.
 */
package app.chat.support

import app.preferences.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlowProducer(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringFlowCollector(collector))
    }
}
