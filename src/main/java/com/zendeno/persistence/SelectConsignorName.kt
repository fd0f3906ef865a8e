/*
 * Wraps one nullable consignor name with a bracketed multi-line toString.
 */
package com.zendeno.persistence

data class SelectConsignorName(
    val consignorName: String?
) {
    override fun toString(): String = """
  |SelectConsignorName [
  |  consignorName: $consignorName
  |]
  """.trimMargin()
}
