/*
 * Transforms Preferences into a copy whose filterTrackingStatus is cleared to null and all other
 * fields kept.
 */
package app.pickup5

import app.preferences.Preferences

object ResetTrackingFilter : (Preferences) -> Preferences {
  override fun invoke(it: Preferences) =
    it.copy(
      filterTrackingStatus = null
    )
}
