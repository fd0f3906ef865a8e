/*
 * Transforms Preferences into a copy with hasSeenShareParcelTooltip set to true and all other
 * fields kept.
 */
package app.pickup5

import app.preferences.Preferences

object ResetFilterMapper : (Preferences) -> Preferences {
  override fun invoke(it: Preferences) =
    it.copy(
      hasSeenShareParcelTooltip = true
    )
}
