/*
 * Maps preferences to a copy whose dismissed in-app message ids come from t0_2.b(), with every
 * other field kept.
 */
package com.zendeno.more.developertoolscompose.ui.inappmessaging

import p50.t0_2
import xg.Preferences

object ResetPreferencesAction : (Preferences) -> Preferences {
    override fun invoke(preferences: Preferences) = preferences.copy(
        dismissedInAppIds = t0_2.b()
    )
}
