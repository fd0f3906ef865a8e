/*
 * Single-column result holding a nullable customSenderName, printed by toString as a bracketed
 * one-field block.
 */
package app.delivery2

public data class SelectCustomSenderNameForItemId(
  public val customSenderName: String?,
) {
  public override fun toString(): String = """
  |SelectCustomSenderNameForItemId [
  |  customSenderName: $customSenderName
  |]
  """.trimMargin()
}
