/*
 * Builds one read-only query that joins each shipment with its items, its shipment data and any
 * item events, and maps every row into a caller-chosen type. trackingStatistics fixes that type to
 * SelectTrackingStatistics, while trackingStatisticsMapped accepts any ten-argument mapper whose
 * parameters match the selected columns in order. The class runs no writes, so its queries list
 * only serves as the registry for the returned Query.
 */
package app.data.queries

import ab0.d_2
import app.delivery3.DeliveryType
import app.di.Direction
import app.pickup3.SelectTrackingStatistics
import app.pickup3.TrackingStatisticsQueries
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ProfileStatisticsQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver),
    TrackingStatisticsQueries {
    internal val queries: MutableList<Query<*>> = copyOnWriteList()

    override fun trackingStatistics(): Query<SelectTrackingStatistics> = trackingStatisticsMapped(::SelectTrackingStatistics)

    /**
     * Inner joins drop shipments that lack a ShipmentItem or ShipmentData row, while the left join
     * on shipmentId pairs every item with every event of the same shipment. For example, two items
     * and three events give six rows, and two items with no events give two rows whose eventStatus
     * and eventTime are null. Columns 0, 4 and 9 are asserted non-null, and deliveryType and
     * eventTime are decoded only when present.
     */
    fun <T : Any> trackingStatisticsMapped(mapper: (
        shipmentId: ShipmentId,
        consignorName: String?,
        deliveryType: DeliveryType?,
        itemStatus: String?,
        itemId: ItemId,
        weightUnit: String?,
        weightValue: Double?,
        eventStatus: String?,
        eventTime: d_2?,
        direction: Direction,
    ) -> T): Query<T> = Query(-1735786465, queries, driver, "ProfileStatistics.sq", "selectTrackingStatistics", """
    |SELECT shipment.shipmentId,
    |       shipment.consignorName,
    |       shipment.deliveryType,
    |       shipmentItem.status AS itemStatus,
    |       shipmentItem.itemId,
    |       shipmentItem.weightUnit,
    |       shipmentItem.weightValue,
    |       itemEvent.status AS eventStatus,
    |       itemEvent.eventTime,
    |       shipmentData.direction
    |FROM Shipment AS shipment
    |INNER JOIN ShipmentItem AS shipmentItem ON shipment.shipmentId = shipmentItem.shipmentId
    |INNER JOIN ShipmentData AS shipmentData ON shipment.shipmentId = shipmentData.shipmentId
    |LEFT JOIN ItemEvent AS itemEvent ON shipment.shipmentId = itemEvent.shipmentId
    """.trimMargin()) { cursor ->
        mapper(
            database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1),
            cursor.getString(2)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
            cursor.getString(3),
            database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(4)!!),
            cursor.getString(5),
            cursor.getDouble(6),
            cursor.getString(7),
            cursor.getLong(8)?.let { database.itemEventAdapter.eventTimeAdapter.decode(it) },
            database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(9)!!)
        )
    }

}
