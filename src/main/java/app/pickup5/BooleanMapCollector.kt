/*
 * Wraps a Boolean collector so that each emitted Preferences value is forwarded downstream as only
 * its hasSeenShareParcelTooltip flag.
 */
package app.pickup5

import app.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(value.hasSeenShareParcelTooltip)
  }
}
