package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.preferences.Preferences

/**
 * Action to be used with a preferences update. It keeps every property of the current
 * Preferences instance except the fourth one, which is cleared.
 */
internal object ResetPreferencesAction : (Preferences) -> Preferences {
    /**
     * Passing the first three components back unchanged means only the fourth property is reset to
     * null.
     */
    override fun invoke(current: Preferences) =
        current.copy(current.component1(), current.component2(), current.component3(), null)
}
