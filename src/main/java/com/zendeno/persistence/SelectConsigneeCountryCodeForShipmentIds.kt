/*
 * Same shape as the single-id variant: one nullable country code and a bracketed toString.
 */
package com.zendeno.persistence

data class SelectConsigneeCountryCodeForShipmentIds(
    val consigneeCountryCode: String?
) {
    override fun toString(): String = """
  |SelectConsigneeCountryCodeForShipmentIds [
  |  consigneeCountryCode: $consigneeCountryCode
  |]
  """.trimMargin()
}
