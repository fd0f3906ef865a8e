package com.salesforce.android.smi.core.data.domain.businessHours

/**
 * The business hours of the deployment: the periods, in milliseconds since the epoch, in which
 * agents answer.
 */
data class BusinessHoursInfo(
    val name: String,
    val isActive: Boolean,
    val businessHours: List<BusinessHours>,
) {
    data class BusinessHours(val startTime: Long, val endTime: Long)

    /**
     * True when [time] falls inside one of the periods. Inactive business hours never restrict,
     * so they count as within.
     */
    fun isWithinBusinessHours(time: Long = System.currentTimeMillis()): Boolean =
        !isActive || businessHours.any { time >= it.startTime && time < it.endTime }
}
