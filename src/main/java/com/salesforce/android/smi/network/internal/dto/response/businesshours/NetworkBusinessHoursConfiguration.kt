package com.salesforce.android.smi.network.internal.dto.response.businesshours

/**
 * Business Hours Config Response Type.
 */
internal data class NetworkBusinessHoursConfiguration(
    val businessHoursInfo: NetworkBusinessHoursInfo,
    val timestamp: Long
)
