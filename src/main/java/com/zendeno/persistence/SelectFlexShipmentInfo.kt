/*
 * Groups six nullable text fields for consignor, sender, custom name and consignee location; any
 * may be null, and equality compares all six.
 */
package com.zendeno.persistence

data class SelectFlexShipmentInfo(
    val consignorName: String?,
    val customSenderName: String?,
    val customName: String?,
    val consigneeCity: String?,
    val consigneeCountryCode: String?,
    val consigneePostalCode: String?,
) {
    /**
     * Each value prints on its own indented line.
     */
    override fun toString(): String = """
  |SelectFlexShipmentInfo [
  |  consignorName: $consignorName
  |  customSenderName: $customSenderName
  |  customName: $customName
  |  consigneeCity: $consigneeCity
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneePostalCode: $consigneePostalCode
  |]
  """.trimMargin()
}
