/*
 * Holds the text resource and the selected country for a region-switch dialog.
 */
package com.zendeno.profile.region.country

import androidx.annotation.StringRes
import com.zendeno.common.utils.ZendeNoCountry

data class RegionSwitchDialogViewState(
    @StringRes val dialogText: Int,
    val selectedRegion: ZendeNoCountry
)
