/*
 * Wraps one optional consignor name so a query result can be compared and printed as a value.
 */
package app.delivery2

public class SelectSenderNameForItemId(
  public val consignorName: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectSenderNameForItemId) return false
    if (consignorName != other.consignorName) return false
    return true
  }

  /**
   * A null name hashes to 0, and two null names count as equal.
   */
  override fun hashCode(): Int = consignorName?.hashCode() ?: 0

  override fun toString(): String = buildString {
    append("SelectSenderNameForItemId [\n")
    append("  consignorName: $consignorName\n")
    append("]")
  }
}
