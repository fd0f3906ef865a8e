/*
 * Wraps one nullable consignee postal code; toString prints null when absent.
 */
package com.zendeno.persistence.queries

data class SelectConsigneePostalCodeForShipmentId(
    val consigneePostalCode: String?
) {
    override fun toString(): String = """
  |SelectConsigneePostalCodeForShipmentId [
  |  consigneePostalCode: $consigneePostalCode
  |]
  """.trimMargin()
}
