/*
 * Holds one shipment item as a row of the local database, with nullable fields for tracking and
 * delivery data that may be absent. The nested Adapter carries the SQLDelight ColumnAdapters for
 * the columns whose Kotlin type is not stored directly: ids as String columns, and instants and
 * the identification level as Long columns.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Each dimension is
 * split into a nullable Double value and a separate nullable unit string, and nothing ties the two
 * together, so either can be null while the other is set.
 */
public data class ShipmentItem(
  public val itemId: ItemId,
  public val shipmentId: ShipmentId,
  public val status: String?,
  public val returnDate: Instant?,
  public val estimatedTimeOfArrival: Instant?,
  public val statusHeader: String?,
  public val statusBody: String?,
  public val acceptorName: String?,
  public val weightValue: Double?,
  public val weightUnit: String?,
  public val lengthValue: Double?,
  public val lengthUnit: String?,
  public val heightValue: Double?,
  public val heightUnit: String?,
  public val widthValue: Double?,
  public val widthUnit: String?,
  public val bookedDeliveryDateFrom: Instant?,
  public val bookedDeliveryDateTo: Instant?,
  public val liveTrackId: String?,
  public val hasHadHomeDelivery: Boolean,
  public val finnishShelfId: String?,
  public val isStoppedInCustoms: Boolean,
  public val identificationLevel: IdentificationLevel,
  public val isDeliveryImageAvailable: Boolean,
  public val isPlacedInRetailJalleVan: Boolean,
  public val outgoingQrCode: String?,
  public val returnCodeType: Long?,
  public val cuReference: String?,
  public val isDeviationImageAvailable: Boolean,
  public val swanEco: Boolean,
  public val fossilBO: Boolean
) {
  /**
   * trimMargin strips everything up to and including each leading "|" and drops the blank first
   * and last lines. The output therefore starts with "ShipmentItem [" and prints one "name: value"
   * line per property, with null values printed as "null".
   */
  override fun toString(): String = """
  |ShipmentItem [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  status: $status
  |  returnDate: $returnDate
  |  estimatedTimeOfArrival: $estimatedTimeOfArrival
  |  statusHeader: $statusHeader
  |  statusBody: $statusBody
  |  acceptorName: $acceptorName
  |  weightValue: $weightValue
  |  weightUnit: $weightUnit
  |  lengthValue: $lengthValue
  |  lengthUnit: $lengthUnit
  |  heightValue: $heightValue
  |  heightUnit: $heightUnit
  |  widthValue: $widthValue
  |  widthUnit: $widthUnit
  |  bookedDeliveryDateFrom: $bookedDeliveryDateFrom
  |  bookedDeliveryDateTo: $bookedDeliveryDateTo
  |  liveTrackId: $liveTrackId
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  finnishShelfId: $finnishShelfId
  |  isStoppedInCustoms: $isStoppedInCustoms
  |  identificationLevel: $identificationLevel
  |  isDeliveryImageAvailable: $isDeliveryImageAvailable
  |  isPlacedInRetailJalleVan: $isPlacedInRetailJalleVan
  |  outgoingQrCode: $outgoingQrCode
  |  returnCodeType: $returnCodeType
  |  cuReference: $cuReference
  |  isDeviationImageAvailable: $isDeviationImageAvailable
  |  swanEco: $swanEco
  |  fossilBO: $fossilBO
  |]
  """.trimMargin()

  /**
   * Only non-primitive column types get an adapter here; strings, doubles, booleans and
   * returnCodeType are stored as they are. The four Instant adapters are separate values, so each
   * date column can be encoded differently.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    public val returnDateAdapter: ColumnAdapter<Instant, Long>,
    public val estimatedTimeOfArrivalAdapter: ColumnAdapter<Instant, Long>,
    public val bookedDeliveryDateFromAdapter: ColumnAdapter<Instant, Long>,
    public val bookedDeliveryDateToAdapter: ColumnAdapter<Instant, Long>,
    public val identificationLevelAdapter: ColumnAdapter<IdentificationLevel, Long>
  )
}
