/*
 * Wraps one optional consignor name returned for a shipment, so results can be compared and
 * printed as values.
 */
package app.delivery2

public class SelectSenderNameForShipmentId(
  public val consignorName: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectSenderNameForShipmentId) return false
    if (consignorName != other.consignorName) return false
    return true
  }

  /**
   * Hashes to 0 when the name is null, matching equals, which treats two nulls as equal.
   */
  override fun hashCode(): Int = consignorName?.hashCode() ?: 0

  override fun toString(): String = buildString {
    append("SelectSenderNameForShipmentId [\n")
    append("  consignorName: $consignorName\n")
    append("]")
  }
}
