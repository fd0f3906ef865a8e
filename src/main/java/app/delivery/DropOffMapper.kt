/*
 * Builds a return-mode DropOffData from a tracking item, with length, width and height as whole
 * centimetres and weight as whole grams.
 */
package app.delivery

import app.directions2.WaypointFactory
import app.directions2.WeightKt
import com.zendeno.data.DropOffData

fun TrackingItemData.toDropOffData(): DropOffData {
    // When the factory returns null, that dimension is set to 0 and the mapping still succeeds.
    val height = WaypointFactory.of(heightValue, heightUnit)?.toCentimeters()?.toInt() ?: 0
    val width = WaypointFactory.of(widthValue, widthUnit)?.toCentimeters()?.toInt() ?: 0
    val length = WaypointFactory.of(lengthValue, lengthUnit)?.toCentimeters()?.toInt() ?: 0
    // Weight follows the same rule: a null from WeightKt.of gives 0.
    val weight = WeightKt.of(weightValue, weightUnit)?.let { WeightKt.toGrams(it).toInt() } ?: 0

    return DropOffData(
        itemId = itemId,
        length = length,
        width = width,
        height = height,
        weight = weight,
        mode = DropOffData.Mode.Return,
        returnCodeType = returnCodeType,
    )
}
