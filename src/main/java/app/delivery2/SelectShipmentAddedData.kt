/*
 * An immutable row of consignor name and country, service code, Direction and ItemId; the three
 * text fields are nullable, while direction and itemId are always set.
 */
package app.delivery2

import app.di.Direction
import com.zendeno.data.ItemId

data class SelectShipmentAddedData(
    val consignorName: String?,
    val consignorCountryCode: String?,
    val serviceCode: String?,
    val direction: Direction,
    val itemId: ItemId,
) {
    override fun toString(): String = """
  |SelectShipmentAddedData [
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  serviceCode: $serviceCode
  |  direction: $direction
  |  itemId: $itemId
  |]
  """.trimMargin()
}
