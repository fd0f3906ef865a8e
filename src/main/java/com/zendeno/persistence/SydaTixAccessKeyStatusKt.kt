/*
 * Maps SydaTixAccessKeyStatus to and from Long column values so SQLDelight can store the enum as a
 * number.
 */
@file:JvmName("SydaTixAccessKeyStatusKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val sydaTixAccessKeyStatusAdapter = object : ColumnAdapter<SydaTixAccessKeyStatus, Long> {
  // Any stored value other than 1 or 2, for example 3, makes decode throw IllegalArgumentException
  // instead of returning a status.
  override fun decode(databaseValue: Long) =
      when (databaseValue) {
        1L -> SydaTixAccessKeyStatus.RequiresAuthentication
        2L -> SydaTixAccessKeyStatus.Revoked
        else -> throw IllegalArgumentException(
            "Cannot find type for databaseValue $databaseValue")
      }
  override fun encode(value: SydaTixAccessKeyStatus) =
      when (value) {
        com.zendeno.persistence.SydaTixAccessKeyStatus.RequiresAuthentication -> 1L
        com.zendeno.persistence.SydaTixAccessKeyStatus.Revoked -> 2L
      }
}
