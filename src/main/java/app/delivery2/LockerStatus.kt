/*
 * Holds an item's optional pin code and identification requirement, keyed by item id, and
 * compares, hashes and prints instances by all three fields.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId

public class LockerStatus(
  public val itemId: ItemId,
  public val pinCode: String?,
  public val identification: IdentificationRequirement?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LockerStatus) return false
    if (itemId != other.itemId) return false
    if (pinCode != other.pinCode) return false
    if (identification != other.identification) return false
    return true
  }

  /**
   * Only the item id is non-null; a missing pin code or identification adds 0 before the next
   * multiply by 31.
   */
  override fun hashCode(): Int {
    var result = itemId.hashCode()
    result = 31 * result + (pinCode?.hashCode() ?: 0)
    result = 31 * result + (identification?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = buildString {
    append("CleveronStatus [\n")
    append("  itemId: $itemId\n")
    append("  pinCode: $pinCode\n")
    append("  identification: $identification\n")
    append("]")
  }

  /**
   * Item ids are stored as strings and identification requirements as numbers; the pin code has no
   * adapter because it is a plain string.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val identificationAdapter: ColumnAdapter<IdentificationRequirement, Long>,
  )
}
