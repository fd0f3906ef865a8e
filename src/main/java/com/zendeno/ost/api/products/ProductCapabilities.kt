/*
 * Holds product capability data decoded with kotlinx.serialization. All eight fields are nullable,
 * so callers must null-check each one before use.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
public data class ProductCapabilities(
    val handinAt: List<String>?,
    val notificationFields: Notifications?,
    val printAt: List<String>?,
    val deliveredTo: List<String>?,
    val handinAtPrio: Int?,
    val printAtDescription: String?,
    val handinAtDescription: String?,
    val deliveredToDescription: String?
) {
    /**
     * Unlike the outer fields, both lists here are non-null and have no defaults, so decoding
     * needs both present.
     */
    @Serializable
    public data class Notifications(
        val atleastOneRequired: List<String>,
        val optional: List<String>
    )
}
