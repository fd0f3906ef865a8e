/*
 * Stateless transform returning preferences.copy with lastListUpdateTimestamp set to the current
 * instant, which is read on each call.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences
import org.threeten.bp.Instant

private object PreferencesTimestampUpdater : (Preferences) -> Preferences {
  override fun invoke(preferences: Preferences): Preferences {
    return preferences.copy(lastListUpdateTimestamp = Instant.now())
  }
}
