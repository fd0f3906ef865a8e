/*
 * Single-column result row with a consignee country code that may be null.
 */
package app.delivery2

public data class SelectConsigneeCountryCodeForShipmentId(
  public val consigneeCountryCode: String?,
)
