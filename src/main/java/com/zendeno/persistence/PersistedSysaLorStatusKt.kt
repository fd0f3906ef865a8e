/*
 * Converts status values to and from stored numbers. The named outcomes take 1 to 15 in
 * declaration order, Unknown takes -1 and Null takes 0. Unlike the other adapters here, decoding
 * never throws, because every unmatched number becomes Null.
 */
@file:JvmName("PersistedSysaLorStatusKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val sysaLorStatusAdapter = object : ColumnAdapter<PersistedSysaLorStatus, Long> {
  override fun decode(databaseValue: Long): PersistedSysaLorStatus =
    when (databaseValue) {
      1L -> PersistedSysaLorStatus.Ok
      2L -> PersistedSysaLorStatus.JwtExpired
      3L -> PersistedSysaLorStatus.JwtInvalid
      4L -> PersistedSysaLorStatus.BadRequest
      5L -> PersistedSysaLorStatus.ValidationFailed
      6L -> PersistedSysaLorStatus.ItemNotFound
      7L -> PersistedSysaLorStatus.ItemServiceNotAllowed
      8L -> PersistedSysaLorStatus.ItemStatusNotAllowed
      9L -> PersistedSysaLorStatus.ItemServiceNotYetApplicable
      10L -> PersistedSysaLorStatus.ItemIdentifiersMissing
      11L -> PersistedSysaLorStatus.UserIdentifiersMissing
      12L -> PersistedSysaLorStatus.UserIdentifiersNotMatchingItem
      13L -> PersistedSysaLorStatus.UserNotVerified
      14L -> PersistedSysaLorStatus.UserNamesNotMatchingItem
      15L -> PersistedSysaLorStatus.Other
      -1L -> PersistedSysaLorStatus.Unknown
      // Any other value, including 0, decodes to Null instead of failing
      else -> PersistedSysaLorStatus.Null
    }

  override fun encode(value: PersistedSysaLorStatus): Long =
    when (value) {
      PersistedSysaLorStatus.Ok -> 1L
      PersistedSysaLorStatus.JwtExpired -> 2L
      PersistedSysaLorStatus.JwtInvalid -> 3L
      PersistedSysaLorStatus.BadRequest -> 4L
      PersistedSysaLorStatus.ValidationFailed -> 5L
      PersistedSysaLorStatus.ItemNotFound -> 6L
      PersistedSysaLorStatus.ItemServiceNotAllowed -> 7L
      PersistedSysaLorStatus.ItemStatusNotAllowed -> 8L
      PersistedSysaLorStatus.ItemServiceNotYetApplicable -> 9L
      PersistedSysaLorStatus.ItemIdentifiersMissing -> 10L
      PersistedSysaLorStatus.UserIdentifiersMissing -> 11L
      PersistedSysaLorStatus.UserIdentifiersNotMatchingItem -> 12L
      PersistedSysaLorStatus.UserNotVerified -> 13L
      PersistedSysaLorStatus.UserNamesNotMatchingItem -> 14L
      PersistedSysaLorStatus.Other -> 15L
      PersistedSysaLorStatus.Unknown -> -1L
      // Null encodes to 0, which decode maps back to Null through the else branch, as it does any
      // stray number such as 16.
      PersistedSysaLorStatus.Null -> 0L
    }

}
