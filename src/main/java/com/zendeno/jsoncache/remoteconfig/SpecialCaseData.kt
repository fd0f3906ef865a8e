package com.zendeno.jsoncache.remoteconfig

/**
 * The shipment facts a [RemoteConfigSpecialCase] is matched against.
 */
data class SpecialCaseData(
    val serviceCode: String?,
    val shipmentAdditionalServices: List<String>,
    val shipmentEventCodes: List<String>,
)
