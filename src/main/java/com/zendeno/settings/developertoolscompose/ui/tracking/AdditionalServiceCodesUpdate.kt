/*
 * Splits the entered text on commas and passes the resulting list to
 * overrideAdditionalServiceCodes on the current config, then reports the result through onChange;
 * "A1,B" becomes ["A1","B"].
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private class AdditionalServiceCodesUpdate(
    private val onChange: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    private val state: TrackingState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onChange(
            state.localJalleVanSendReturnConfig.overrideAdditionalServiceCodes(
                value.split(","),
            ),
        )
    }
}
