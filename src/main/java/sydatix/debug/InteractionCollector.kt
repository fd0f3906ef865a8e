/*
 * Turns an interaction flow into press tracking. A press is added to the shared list and reports
 * true through visible. A release or cancel reports false and removes the press it belongs to.
 */
package sydatix.debug

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(
  private val interactions: SnapshotStateList<Interaction>,
  private val visible: (Boolean) -> Unit
) : FlowCollector<Interaction> {

  override suspend fun emit(value: Interaction) {
    handleInteraction(value)
  }

  private suspend fun handleInteraction(interaction: Interaction) {
    // Other interaction types, such as hover or focus, match no branch and are ignored.
    when (interaction) {
      is PressInteraction.Press -> {
        interactions.add(interaction)
        visible(true)
      }

      is PressInteraction.Release -> {
        visible(false)
        interactions.remove(interaction.press)
      }

      is PressInteraction.Cancel -> {
        visible(false)
        interactions.remove(interaction.press)
      }
    }
  }
}
