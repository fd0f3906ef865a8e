/*
 * Converts via types to and from stored numbers, with Otp as 0 and Approval as 1. Decoding any
 * other number throws.
 */
@file:JvmName("PersistedGarsaViaTypeKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val garsaViaType = object : ColumnAdapter<PersistedGarsaViaType, Long> {
  override fun decode(databaseValue: Long): PersistedGarsaViaType =
    when (databaseValue) {
      0L -> PersistedGarsaViaType.Otp
      1L -> PersistedGarsaViaType.Approval
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

  override fun encode(value: PersistedGarsaViaType): Long =
    when (value) {
      PersistedGarsaViaType.Otp -> 0L
      PersistedGarsaViaType.Approval -> 1L
    }
}
