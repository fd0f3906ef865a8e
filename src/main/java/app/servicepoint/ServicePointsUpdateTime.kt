/*
 * Holds an update Timestamp keyed by singletonId. Its adapter stores the Timestamp as a Long
 * column.
 */
package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import app.time.Timestamp

data class ServicePointsUpdateTime(
    val singletonId: Long,
    val time: Timestamp,
) {
    override fun toString(): String = """
        |Service_points_update_time [
        |  singletonId: $singletonId
        |  time: $time
        |]
        """.trimMargin()

    class ServicePointsUpdateTimeAdapter(
        val timeAdapter: ColumnAdapter<Timestamp, Long>
    )
}
