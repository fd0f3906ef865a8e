/*
 * Nests products, each with time slots that list day and latestTime pairs, and any level may be
 * null.
 */
package com.zendeno.location.api

data class RemoteServicePointDropOff(
    val products: List<RemoteProduct>?
) {
    data class RemoteProduct(
        val name: String?,
        val timeSlots: List<RemoteTimeSlots>?
    ) {
        data class RemoteTimeSlots(
            val guaranteedDropOffTime: List<RemoteGuaranteedDropOffTime>?
        )

        /**
         * Both values stay raw strings and are not parsed here.
         */
        data class RemoteGuaranteedDropOffTime(
            val day: String?,
            val latestTime: String?
        )
    }
}
