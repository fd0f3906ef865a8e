/*
 * Defines the two step-up box kinds and an adapter that stores them as Long codes, with BigBox as
 * 0 and MyBox as 1; any other stored number throws on decode. Java callers reach the adapter
 * through the class PersistedStepUpTypeKt, because of the file-level JvmName annotation.
 */
@file:JvmName("PersistedStepUpTypeKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

enum class PersistedStepUpBoxType {
    BigBox, MyBox
}

val persistedStepUpBoxTypeAdapter = object : ColumnAdapter<PersistedStepUpBoxType, Long> {

    override fun decode(databaseValue: Long): PersistedStepUpBoxType {
        return when (databaseValue) {
            0L -> PersistedStepUpBoxType.BigBox
            1L -> PersistedStepUpBoxType.MyBox
            else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
        }
    }

    override fun encode(value: PersistedStepUpBoxType): Long {
        return when (value) {
            PersistedStepUpBoxType.BigBox -> 0L
            PersistedStepUpBoxType.MyBox -> 1L
        }
    }
}
