/*
 * Immutable snapshot rendered by the preferences screen; each update replaces the whole object.
 */
package com.zendeno.profile.statistics.settings.preferences

import com.zendeno.common.utils.ZendeNoCountry

data class ProfilePreferencesViewState(
    val isLevelledUp: Boolean,
    val isTalsaVikEnabled: Boolean,
    val country: ZendeNoCountry
)
