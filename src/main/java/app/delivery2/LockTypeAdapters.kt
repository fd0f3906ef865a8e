/*
 * Converts OptionalRequirement to and from a stored Long through one ColumnAdapter in the
 * companion of an abstract class, so it is reached without an instance.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

abstract class LockTypeAdapters {
    companion object {

        // Stores each requirement as a fixed number.
        val lockTypeAdapter: ColumnAdapter<OptionalRequirement, Long> =
            object : ColumnAdapter<OptionalRequirement, Long> {
                // Only 0, 1 and 2 decode, to None, Required and Optional; any other number, such
                // as 3, throws IllegalArgumentException.
                override fun decode(databaseValue: Long): OptionalRequirement {
                    return when (databaseValue) {
                        0L -> OptionalRequirement.None
                        1L -> OptionalRequirement.Required
                        2L -> OptionalRequirement.Optional
                        else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
                    }
                }

                // This is the inverse of decode, and changing a number here alters what stored
                // rows mean.
                override fun encode(value: OptionalRequirement): Long {
                    return when (value) {
                        OptionalRequirement.None -> 0L
                        OptionalRequirement.Required -> 1L
                        OptionalRequirement.Optional -> 2L
                    }
                }

            }
    }
}
