/*
 * Decides whether an active list row may be handed over, combining the remote handover config, the
 * row's direction and its archived flag.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.TrackingDirection
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection
import com.zendeno.preferences.CommonPreferences

internal class HandoverEligibilityFilter(
    private val config: JalleVanConfig,
    private val preferences: CommonPreferences
) {
    fun isEligibleForHandover(item: SelectActiveListItemsWithDirection): Boolean {
        // Falls back to the user's own country when the consignor country is unknown
        val countryCode = item.consignorCountryCode ?: preferences.country.countryCode
        // Only the nullable additional service code is wrapped, so a missing one becomes an empty
        // list.
        val isHandoverEnabled = config.isHandoverEnabled(
            countryCode,
            item.serviceCode,
            listOfNotNull(item.additionalServiceCode)
        )
        // Incoming rows pass even when config disables handover, but archived rows never pass; for
        // example, config false, Incoming, not archived gives true.
        return (isHandoverEnabled || item.direction == TrackingDirection.Incoming) && !item.isArchived
    }
}
