/*
 * Stores o_2 values as TEXT: encode writes toString() and decode hands the stored string to o_2.H.
 */
package app.database

import ab0.o_2
import com.squareup.sqldelight.ColumnAdapter

val dateAdapter: ColumnAdapter<o_2, String> = object : ColumnAdapter<o_2, String> {
    override fun decode(databaseValue: String): o_2 {
        return o_2.H(databaseValue)
    }

    override fun encode(value: o_2): String {
        return value.toString()
    }
}
