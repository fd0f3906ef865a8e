/*
 * Holds a required flag, a three-state eligibility flag (true, false or null) and optional start
 * and end OffsetDateTime values.
 */
package com.zendeno.persistence

import org.threeten.bp.OffsetDateTime

data class SelectHomeSysaLorData(
    val hasHadHomeDelivery: Boolean,
    val isEligibleForHomeDeliverySysaLor: Boolean?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?,
) {
    /**
     * Dates print in ISO-8601 form through OffsetDateTime.toString.
     */
    override fun toString(): String = """
  |SelectHomeSysaLorData [
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  timeSlotFrom: $timeSlotFrom
  |  timeSlotTo: $timeSlotTo
  |]
  """.trimMargin()
}
