/*
 * Row type holding one nullable consignee postal code, printed as a bracketed multi-line block.
 */
package app.delivery2

public data class SelectIncomingPostalCodes(
  public val consigneePostalCode: String?,
) {
  public override fun toString(): String = """
  |SelectIncomingPostalCodes [
  |  consigneePostalCode: $consigneePostalCode
  |]
  """.trimMargin()
}
