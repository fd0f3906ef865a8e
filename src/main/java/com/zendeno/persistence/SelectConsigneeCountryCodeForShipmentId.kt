/*
 * Wraps a single nullable country code string, with a multi-line toString naming the class.
 */
package com.zendeno.persistence

data class SelectConsigneeCountryCodeForShipmentId(
    val consigneeCountryCode: String?
) {
    override fun toString(): String = """
  |SelectConsigneeCountryCodeForShipmentId [
  |  consigneeCountryCode: $consigneeCountryCode
  |]
  """.trimMargin()
}
