/*
 * Builds a Preferences transform that copies the sender state's saveSender choice into
 * ostSaveSender and keeps every other preference unchanged.
 */
package com.zendeno.ost.address.sender

import com.zendeno.common.preferences.Preferences

internal class SaveSenderPreferencesUpdate(
    private val state: OstSenderState,
) : (Preferences) -> Preferences {
    override fun invoke(it: Preferences): Preferences {
        return it.copy(
            ostSaveSender = state.specialCases.saveSender,
        )
    }
}
