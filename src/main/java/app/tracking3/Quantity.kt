/*
 * Pairs a numeric amount with a unit name; toString joins them with a space, so 2.5 and "kg" print
 * as "2.5 kg".
 */
package app.tracking3

class Quantity(
    val amount: Double,
    val unit: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Quantity) return false

    if (amount.compareTo(other.amount) != 0) return false
    return unit == other.unit
  }

  override fun hashCode(): Int {
    var result = amount.hashCode()
    result = 31 * result + unit.hashCode()
    return result
  }

  override fun toString(): String {
    return "$amount $unit"
  }
}
