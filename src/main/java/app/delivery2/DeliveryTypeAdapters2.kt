package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2

public object DeliveryTypeAdapters2 {
  public val deliveryTypeAdapter: a_2<DeliveryMethod, Long> = object :
      a_2<DeliveryMethod, Long> {
    // Codes start at 1, so 0 and every other unknown value throw.
    public override fun decode(databaseValue: Long): DeliveryMethod = when (databaseValue) {
      1L -> DeliveryMethod.DeliveryToServicePoint
      2L -> DeliveryMethod.PickupAtDistributionPoint
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    // Must stay the inverse of decode. Stored values are fixed once written.
    public override fun encode(`value`: DeliveryMethod): Long = when(value) {
      DeliveryMethod.DeliveryToServicePoint -> 1L
      DeliveryMethod.PickupAtDistributionPoint -> 2L
    }
  }
}
