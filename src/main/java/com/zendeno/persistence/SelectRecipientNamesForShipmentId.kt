/*
 * Holds three nullable name strings, any of which may be null.
 */
package com.zendeno.persistence

data class SelectRecipientNamesForShipmentId(
  val consigneeName: String?,
  val customRecipientName: String?,
  val customName: String?
) {
  /**
   * Fields print in declaration order, each indented two spaces under the header line.
   */
  override fun toString(): String = """
  |SelectRecipientNamesForShipmentId [
  |  consigneeName: $consigneeName
  |  customRecipientName: $customRecipientName
  |  customName: $customName
  |]
  """.trimMargin()
}
