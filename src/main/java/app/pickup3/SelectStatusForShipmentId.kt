/*
 * Wraps a single nullable status string, printed as a bracketed listing.
 */
package app.pickup3

data class SelectStatusForShipmentId(
	val status: String?,
) {
	override fun toString(): String = """
  |SelectStatusForShipmentId [
  |  status: $status
  |]
  """.trimMargin()
}
