/*
 * Stores IdentificationLevel in a Long column as codes 0 to 11, and decodes with the same table in
 * reverse.
 */
package com.zendeno.persistence

import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.squareup.sqldelight.ColumnAdapter

public val identificationLevelAdapter: ColumnAdapter<IdentificationLevel, Long> = object :
    ColumnAdapter<IdentificationLevel, Long> {
  override fun decode(databaseValue: Long): IdentificationLevel {
    // Codes 0 to 11 run in the order listed here, and 12 or any negative number throws
    // IllegalArgumentException. NONE (0) and NO_INFO (9) are separate stored values, so decode
    // keeps them apart.
    return when (databaseValue) {
      0L -> IdentificationLevel.NONE
      1L -> IdentificationLevel.ID
      2L -> IdentificationLevel.ID_NO_COURIER
      3L -> IdentificationLevel.ID_WITH_SIGNATURE
      4L -> IdentificationLevel.SLIP_REQUIRED
      5L -> IdentificationLevel.REK_WITH_COURIER_WITH_SLIP
      6L -> IdentificationLevel.REK_WITH_COURIER_NO_SLIP
      7L -> IdentificationLevel.REK_NO_COURIER_WITH_SLIP
      8L -> IdentificationLevel.REK_NO_COURIER_NO_SLIP
      9L -> IdentificationLevel.NO_INFO
      10L -> IdentificationLevel.ID_LEVEL_2
      11L -> IdentificationLevel.ID_NO_COURIER_SIGN
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: IdentificationLevel): Long {
    // This when has no else, so it compiles only while it names every IdentificationLevel. A new
    // level needs a code here and a matching branch in decode.
    return when (value) {
      IdentificationLevel.NONE -> 0L
      IdentificationLevel.ID -> 1L
      IdentificationLevel.ID_NO_COURIER -> 2L
      IdentificationLevel.ID_WITH_SIGNATURE -> 3L
      IdentificationLevel.SLIP_REQUIRED -> 4L
      IdentificationLevel.REK_WITH_COURIER_WITH_SLIP -> 5L
      IdentificationLevel.REK_WITH_COURIER_NO_SLIP -> 6L
      IdentificationLevel.REK_NO_COURIER_WITH_SLIP -> 7L
      IdentificationLevel.REK_NO_COURIER_NO_SLIP -> 8L
      IdentificationLevel.NO_INFO -> 9L
      IdentificationLevel.ID_LEVEL_2 -> 10L
      IdentificationLevel.ID_NO_COURIER_SIGN -> 11L
    }
  }
}
