/*
 * Converts identification requirements to and from the stored numbers 0 to 2, which follow the
 * enum's declaration order. Decoding rejects any other number.
 */
@file:JvmName("PersistedCleveronIdentificationKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val cleveronIdentificationAdapter = object : ColumnAdapter<PersistedCleveronIdentification, Long> {
  override fun decode(databaseValue: Long): PersistedCleveronIdentification =
    when (databaseValue) {
      0L -> PersistedCleveronIdentification.BankIdIdentificationRequired
      1L -> PersistedCleveronIdentification.NoIdentificationRequired
      2L -> PersistedCleveronIdentification.ManualIdentificationRequired
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

  override fun encode(value: PersistedCleveronIdentification): Long =
    when (value) {
      PersistedCleveronIdentification.BankIdIdentificationRequired -> 0L
      PersistedCleveronIdentification.NoIdentificationRequired -> 1L
      PersistedCleveronIdentification.ManualIdentificationRequired -> 2L
    }
}
