/*
 * Nests drop-off data as products, each with time slots that list guaranteed latest drop-off times
 * per day. Every field is nullable.
 */
package app.environment

data class RemoteServicePointDropOff(
    val products: List<RemoteProduct>?
) {
    data class RemoteProduct(
        val name: String?,
        val timeSlots: List<RemoteTimeSlots>?
    ) {
        data class RemoteGuaranteedDropOffTime(val day: String?, val latestTime: String?)

        data class RemoteTimeSlots(
            val guaranteedDropOffTime: List<RemoteGuaranteedDropOffTime>?
        )
    }
}
