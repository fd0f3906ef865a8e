/*
 * Holds one nullable consignor name, with value equality and a multi-line text form.
 */
package com.zendeno.persistence

public data class SelectSenderNameForItemId(
    public val consignorName: kotlin.String?
) {
    public override fun toString(): kotlin.String = """
  |SelectSenderNameForItemId [
  |  consignorName: $consignorName
  |]
  """.trimMargin()
}
