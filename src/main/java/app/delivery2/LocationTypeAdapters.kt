/*
 * Maps LocationType to Long column values for SQLDelight through one shared adapter, with Indoor
 * stored as 1 and Outdoor as 2.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object LocationTypeAdapters {
    private val LOCATION_TYPE_ADAPTER = object : ColumnAdapter<LocationType, Long> {
        // A stored 0, or any number other than 1 or 2, throws IllegalArgumentException instead of
        // picking a type.
        override fun decode(databaseValue: Long): LocationType {
            return when (databaseValue) {
                1L -> LocationType.Indoor
                2L -> LocationType.Outdoor
                else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
            }
        }

        override fun encode(value: LocationType): Long {
            return when (value) {
                LocationType.Indoor -> 1L
                LocationType.Outdoor -> 2L
            }
        }
    }

    fun getLocationTypeAdapter(): ColumnAdapter<LocationType, Long> = LOCATION_TYPE_ADAPTER

}
