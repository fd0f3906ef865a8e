/*
 * Maps PersistedDistributionPointType to Long codes 1 to 11 for its SQLDelight column. decode
 * inverts encode exactly and rejects any other number.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

public val distributionTypeColumnAdapter: ColumnAdapter<PersistedDistributionPointType, Long> = object :
    ColumnAdapter<PersistedDistributionPointType, Long> {
  override fun decode(databaseValue: Long): PersistedDistributionPointType {
    // Codes are fixed by this table, not by ordinal: DeliveryPoint is declared before Unknown, yet
    // DeliveryPoint stores 8 while Unknown stores 6. Unknown is an ordinary stored code, so an
    // unmapped number such as 0 or 12 throws IllegalArgumentException instead of decoding to
    // Unknown.
    return when (databaseValue) {
      1L -> PersistedDistributionPointType.ServicePoint
      2L -> PersistedDistributionPointType.Depot
      3L -> PersistedDistributionPointType.Pakkeboks
      4L -> PersistedDistributionPointType.Naerboks
      5L -> PersistedDistributionPointType.CollectInStore
      6L -> PersistedDistributionPointType.Unknown
      7L -> PersistedDistributionPointType.MyBox
      8L -> PersistedDistributionPointType.DeliveryPoint
      9L -> PersistedDistributionPointType.Lahiboksi
      10L -> PersistedDistributionPointType.GenericJalleVan
      11L -> PersistedDistributionPointType.BigBox
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: PersistedDistributionPointType): Long {
    // This when is exhaustive without an else, so a new constant must get an unused code here and
    // the same code in decode.
    return when (value) {
      PersistedDistributionPointType.ServicePoint -> 1L
      PersistedDistributionPointType.Depot -> 2L
      PersistedDistributionPointType.Pakkeboks -> 3L
      PersistedDistributionPointType.Naerboks -> 4L
      PersistedDistributionPointType.CollectInStore -> 5L
      PersistedDistributionPointType.Unknown -> 6L
      PersistedDistributionPointType.MyBox -> 7L
      PersistedDistributionPointType.DeliveryPoint -> 8L
      PersistedDistributionPointType.Lahiboksi -> 9L
      PersistedDistributionPointType.GenericJalleVan -> 10L
      PersistedDistributionPointType.BigBox -> 11L
    }
  }
}
