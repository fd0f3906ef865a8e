/*
 * Wraps a single nullable consignorName, with a bracketed multi-line toString.
 */
package app.delivery2

public data class SelectConsignorName(
  public val consignorName: String?,
) {
  public override fun toString(): String = """
  |SelectConsignorName [
  |  consignorName: $consignorName
  |]
  """.trimMargin()
}
