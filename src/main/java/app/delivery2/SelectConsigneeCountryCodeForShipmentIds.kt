/*
 * Same shape as the single-id row: one consignee country code, possibly null.
 */
package app.delivery2

public data class SelectConsigneeCountryCodeForShipmentIds(
  public val consigneeCountryCode: String?,
)
