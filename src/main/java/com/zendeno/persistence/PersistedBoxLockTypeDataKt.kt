/*
 * Converts lock types to and from the numbers stored in the database, with PinCode as 0 and QRCode
 * as 1.
 */
@file:JvmName("PersistedBoxLockTypeDataKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val boxLockTypeAdapter = object : ColumnAdapter<PersistedBoxLockTypeData, Long> {
    override fun decode(databaseValue: Long): PersistedBoxLockTypeData {
        // Any number other than 0 or 1, such as 2, throws instead of yielding a default.
        return when (databaseValue) {
            0L -> PersistedBoxLockTypeData.PinCode
            1L -> PersistedBoxLockTypeData.QRCode
            else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
        }
    }

    override fun encode(value: PersistedBoxLockTypeData): Long {
        return when (value) {
            PersistedBoxLockTypeData.PinCode -> 0L
            PersistedBoxLockTypeData.QRCode -> 1L
        }
    }
}
