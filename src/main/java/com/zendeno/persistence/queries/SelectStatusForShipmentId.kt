/*
 * Wraps the single nullable status value read for a shipment, printed one field per line.
 */
package com.zendeno.persistence.queries

data class SelectStatusForShipmentId(
    val status: String?
) {
  override fun toString(): String = """
  |SelectStatusForShipmentId [
  |  status: $status
  |]
  """.trimMargin()
}
