/*
 * Single nullable custom sender name, compared by value and printed over three lines.
 */
package com.zendeno.persistence

data class SelectCustomSenderNameForShipmentId(
    val customSenderName: String?
) {
    override fun toString(): String = """
  |SelectCustomSenderNameForShipmentId [
  |  customSenderName: $customSenderName
  |]
  """.trimMargin()
}
