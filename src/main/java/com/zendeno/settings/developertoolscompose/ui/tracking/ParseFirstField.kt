/*
 * Parses the text as a Long and sends a copy of the current config with bookingRequestTTLMinutes
 * replaced; toLong throws on empty, non-numeric or out-of-range text.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private class ParseFirstField(
    private val onChange: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    private val state: TrackingState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onChange(
            state.localJalleVanSendReturnConfig.copy(
                bookingRequestTTLMinutes = value.toLong(),
            ),
        )
    }
}
