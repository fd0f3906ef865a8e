/*
 * Maps delivery methods to and from the numbers 1 and 2 kept in a database column.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public object DeliveryTypeAdapters2 {
  public val deliveryTypeAdapter: ColumnAdapter<DeliveryMethod, Long> = object :
      ColumnAdapter<DeliveryMethod, Long> {
    // Any stored number other than 1 or 2 throws IllegalArgumentException instead of falling back
    // to a default.
    public override fun decode(databaseValue: Long): DeliveryMethod = when (databaseValue) {
      1L -> DeliveryMethod.DeliveryToServicePoint
      2L -> DeliveryMethod.PickupAtDistributionPoint
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    // With no else branch, a new DeliveryMethod will not compile until it gets a number here.
    public override fun encode(`value`: DeliveryMethod): Long = when(value) {
      DeliveryMethod.DeliveryToServicePoint -> 1L
      DeliveryMethod.PickupAtDistributionPoint -> 2L
    }
  }
}
