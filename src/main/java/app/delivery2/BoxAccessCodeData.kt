/*
 * Holds one row's item id, optional access code and optional lock type, and compares, hashes and
 * prints instances by all three values so equal rows match in sets and maps.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId

public class BoxAccessCodeData(
  public val itemId: ItemId,
  public val code: String?,
  public val lockType: CodeType?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BoxAccessCodeData) return false
    if (itemId != other.itemId) return false
    if (code != other.code) return false
    if (lockType != other.lockType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = itemId.hashCode()
    result = 31 * result + (code?.hashCode() ?: 0)
    result = 31 * result + (lockType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = buildString {
    append("BoxAccessCodeData [\n")
    append("  itemId: $itemId\n")
    append("  code: $code\n")
    append("  lockType: $lockType\n")
    append("]")
  }

  /**
   * Lists the column adapters that turn item ids into strings and lock types into numbers; code
   * has no adapter because it is kept as a plain string.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val lockTypeAdapter: ColumnAdapter<CodeType, Long>,
  )
}
