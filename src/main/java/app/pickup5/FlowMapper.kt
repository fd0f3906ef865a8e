/*
 * Presents a Preferences flow as a Boolean flow; collecting it collects the source and emits each
 * value's hasSeenShareParcelTooltip flag through BooleanMapCollector.
 */
package app.pickup5

import app.preferences.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowMapper(private val flow: Flow<Preferences>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(BooleanMapCollector(collector))
  }
}
