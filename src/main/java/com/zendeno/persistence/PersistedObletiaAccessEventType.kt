/*
 * Defines the two access event kinds and an adapter that stores them as Long codes in a SQLDelight
 * column: Unlock is 0 and HandoverDelivered is 1. Decoding any other number throws
 * IllegalArgumentException.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

/**
 * Reordering these constants does not change storage, because the adapter names each constant and
 * gives it an explicit code.
 */
enum class PersistedObletiaAccessEventType { Unlock, HandoverDelivered }

val obletiaAccessEventTypeAdapter = object : ColumnAdapter<PersistedObletiaAccessEventType, Long> {
    override fun encode(value: PersistedObletiaAccessEventType): Long {
        return when (value) {
            PersistedObletiaAccessEventType.Unlock -> 0
            PersistedObletiaAccessEventType.HandoverDelivered -> 1
        }
    }
    override fun decode(databaseValue: Long): PersistedObletiaAccessEventType {
        return when (databaseValue) {
            0L -> PersistedObletiaAccessEventType.Unlock
            1L -> PersistedObletiaAccessEventType.HandoverDelivered
            else -> throw IllegalArgumentException("Unknown database value $databaseValue")
        }
    }
}
