/*
 * Describes one letter code with expiry, shipment and usage data.
 */
package com.zendeno.ost.data

import org.threeten.bp.LocalDate

data class LetterCodeItem(
    val stampId: String,
    val code: String,
    val validUntil: LocalDate,
    val daysUntilExpiry: Int,
    val shipmentType: ShipmentType,
    val weight: Weight,
    val isUsed: Boolean
) {
    /**
     * Makes lines of four: a 10-character code gives lines of 4, 4 and 2.
     */
    val formattedCode: String = code.chunked(4).joinToString("\n")
}
