package app.delivery2

import org.threeten.bp.OffsetDateTime

data class HomeSysaLorData(
    val hasHadHomeDelivery: Boolean,
    val isEligibleForHomeDeliverySysaLor: Boolean?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?
) {
    /**
     * The label printed is SelectHomeSysaLorData; null time slots and eligibility print as
     * "null".
     */
    override fun toString(): String {
        return """
  |SelectHomeSysaLorData [
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  timeSlotFrom: $timeSlotFrom
  |  timeSlotTo: $timeSlotTo
  |]
  """.trimMargin()
    }
}
