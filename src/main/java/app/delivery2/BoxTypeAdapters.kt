/*
 * Converts JalleVanType values to and from Long column values for SQLDelight, and a getter hands
 * out one shared adapter instance.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object BoxTypeAdapters {
    private val BOX_TYPE_ADAPTER = object : ColumnAdapter<JalleVanType, Long> {
        // An unlisted stored number, such as 2, throws IllegalArgumentException instead of falling
        // back to a default type.
        override fun decode(databaseValue: Long): JalleVanType {
            return when (databaseValue) {
                0L -> JalleVanType.BigBox
                1L -> JalleVanType.MyBox
                else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
            }
        }

        override fun encode(value: JalleVanType): Long {
            return when (value) {
                JalleVanType.BigBox -> 0L
                JalleVanType.MyBox -> 1L
            }
        }
    }

    fun getBoxTypeAdapter(): ColumnAdapter<JalleVanType, Long> = BOX_TYPE_ADAPTER

}
