/*
 * Mirrors Compose press interactions into a snapshot list of presses still being held, and reports
 * a pressed flag through a callback. A Press is appended and reports true. A Release or Cancel
 * reports false and drops its press. Any other interaction type is ignored.
 */
package com.zendeno.sydatix.v2.debug

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

internal class PressInteractionCollector(
  private val pressInteractions: SnapshotStateList<Interaction>,
  private val onPressToggled: (Boolean) -> Unit
) : FlowCollector<Interaction> {
  override suspend fun emit(value: Interaction) {
    when (value) {
      is PressInteraction.Press -> {
        pressInteractions.add(value)
        onPressToggled(true)
      }
      is PressInteraction.Release -> {
        onPressToggled(false)
        // Removing the press carried by the release finds the same object that the Press branch
        // stored.
        pressInteractions.remove(value.press)
      }
      is PressInteraction.Cancel -> {
        onPressToggled(false)
        pressInteractions.remove(value.press)
      }
    }
  }
}
