/*
 * Holds optional sender, custom-name and consignee location strings for a shipment, and every
 * field may be null.
 */
package app.delivery2

data class FlexShipmentInfo(
    val consignorName: String?,
    val customSenderName: String?,
    val customName: String?,
    val consigneeCity: String?,
    val consigneeCountryCode: String?,
    val consigneePostalCode: String?
) {
    /**
     * The printed label is SelectFlexShipmentInfo, not the class name, and null fields print as
     * the text null.
     */
    override fun toString(): String {
        return """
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
}
