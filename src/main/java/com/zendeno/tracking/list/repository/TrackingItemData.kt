/*
 * Converts a tracking item into return-mode drop-off data with dimensions in centimetres; any
 * dimension or weight that cannot be resolved becomes 0.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.common.data.getDimension
import com.zendeno.common.data.formattedWeight
import com.zendeno.common.data.getWeight
import com.zendeno.data.DropOffData
import com.zendeno.data.ReturnCodeType
import app.delivery3.LabelType

fun TrackingItemData.toJalraVexDropOffData(): DropOffData {
    // LabelType.valueOf throws IllegalArgumentException when no LabelType constant has the same
    // name as returnCodeType.
    return DropOffData(
        itemId = itemId.id,
        height = getDimension(heightValue, heightUnit)?.getValueInCm()?.toInt() ?: 0,
        width = getDimension(widthValue, widthUnit)?.getValueInCm()?.toInt() ?: 0,
        length = getDimension(lengthValue, lengthUnit)?.getValueInCm()?.toInt() ?: 0,
        weight = getWeight(weightValue, weightUnit)?.let { it.formattedWeight.toInt() } ?: 0,
        mode = DropOffData.Mode.Return,
        returnCodeType = LabelType.valueOf(returnCodeType.name)
    )
}
