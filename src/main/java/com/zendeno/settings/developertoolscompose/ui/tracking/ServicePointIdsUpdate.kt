/*
 * Splits the text on commas, converts each piece with toInt and passes the ids to
 * overrideServicePointIds; "1,2" gives [1,2], while an empty piece throws.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private class ServicePointIdsUpdate(
    private val onChange: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    private val state: TrackingState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onChange(
            state.localJalleVanSendReturnConfig.overrideServicePointIds(
                value.split(",").map { it.toInt() },
            ),
        )
    }
}
