/*
 * Carries one nullable consignor name, compared by value and printed on separate bracketed lines.
 */
package com.zendeno.persistence

public data class SelectSenderNameForShipmentId(
    public val consignorName: kotlin.String?
) {
    public override fun toString(): kotlin.String = """
  |SelectSenderNameForShipmentId [
  |  consignorName: $consignorName
  |]
  """.trimMargin()
}
