package com.salesforce.android.smi.network.internal.dto.response.businesshours

/**
 * A single business hours interval given by its start and end time.
 */
internal data class NetworkBusinessHours(
    val startTime: Long,
    val endTime: Long
)
