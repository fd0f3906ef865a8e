/*
 * Carries the input for the letter code list: one validity date for the whole list, plus the
 * letters themselves.
 */
package com.zendeno.ost.lettercode.se.list

import com.zendeno.ost.data.ShipmentType
import com.zendeno.ost.data.Weight
import org.threeten.bp.LocalDate

public data class OstSeLetterCodeListData(
    val validUntil: LocalDate,
    val letters: List<LetterItem>
) {

    public data class LetterItem(
        val code: String,
        val shipmentType: ShipmentType,
        val weight: Weight,
        val isMarkedAsUsed: Boolean
    )
}
