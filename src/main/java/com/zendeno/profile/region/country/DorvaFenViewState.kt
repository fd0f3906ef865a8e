/*
 * Holds the current country and an optional region-switch dialog, null when hidden.
 */
package com.zendeno.profile.region.country

import com.zendeno.common.utils.ZendeNoCountry

data class DorvaFenViewState(
    val currentCountry: ZendeNoCountry,
    val regionSwitchDialogViewState: RegionSwitchDialogViewState? = null,
)
