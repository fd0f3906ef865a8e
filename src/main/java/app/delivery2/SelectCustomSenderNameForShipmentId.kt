/*
 * Has the same shape as the item-based sender name result: one nullable customSenderName and a
 * bracketed multi-line toString.
 */
package app.delivery2

public data class SelectCustomSenderNameForShipmentId(
  public val customSenderName: String?,
) {
  public override fun toString(): String = """
  |SelectCustomSenderNameForShipmentId [
  |  customSenderName: $customSenderName
  |]
  """.trimMargin()
}
