/*
 * Maps IdentificationRequirement to and from a Long column, with 0, 1 and 2 standing for BankId,
 * no and manual identification.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

val identificationTypeAdapter: ColumnAdapter<IdentificationRequirement, Long> =
    object : ColumnAdapter<IdentificationRequirement, Long> {
        // Any number outside 0 to 2 throws IllegalArgumentException, so an unknown stored value
        // fails on read instead of getting a default.
        override fun decode(databaseValue: Long): IdentificationRequirement = when (databaseValue) {
            0L -> IdentificationRequirement.BankIdIdentificationRequired
            1L -> IdentificationRequirement.NoIdentificationRequired
            2L -> IdentificationRequirement.ManualIdentificationRequired
            else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
        }

        // Must stay the exact inverse of decode. The when has no else, so a new requirement type
        // will not compile until it gets a number here.
        override fun encode(value: IdentificationRequirement): Long =
            when (value) {
                IdentificationRequirement.BankIdIdentificationRequired -> 0L
                IdentificationRequirement.NoIdentificationRequired -> 1L
                IdentificationRequirement.ManualIdentificationRequired -> 2L
            }
    }
