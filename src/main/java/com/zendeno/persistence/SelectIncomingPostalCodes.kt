/*
 * Wraps one nullable consignee postal code, printed in the shared bracketed layout.
 */
package com.zendeno.persistence

data class SelectIncomingPostalCodes(
    val consigneePostalCode: String?,
) {
    override fun toString(): String = """
  |SelectIncomingPostalCodes [
  |  consigneePostalCode: $consigneePostalCode
  |]
  """.trimMargin()
}
