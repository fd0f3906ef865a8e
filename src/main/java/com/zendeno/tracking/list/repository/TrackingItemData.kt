package com.zendeno.tracking.list.repository

import com.zendeno.common.data.getDimension
import com.zendeno.common.data.getFormattedWeight
import com.zendeno.common.data.getWeight
import com.zendeno.data.DropOffData
import com.zendeno.data.ReturnCodeType

/**
 * Missing or unconvertible dimensions and weight become 0 rather than failing; dimensions are
 * truncated to whole centimetres. The weight relies on getFormattedWeight returning a string that
 * parses as an integer, or toInt() throws.
 */
fun TrackingItemData.toJalraVexDropOffData(): DropOffData {
    return DropOffData(
        itemId = itemId,
        heightCM = getDimension(heightValue, heightUnit)?.valueInCm?.toInt() ?: 0,
        widthCM = getDimension(widthValue, widthUnit)?.valueInCm?.toInt() ?: 0,
        lengthCM = getDimension(lengthValue, lengthUnit)?.valueInCm?.toInt() ?: 0,
        weightGrams = getWeight(weightValue, weightUnit)?.let { getFormattedWeight(it).toInt() } ?: 0,
        mode = DropOffData.Mode.Return,
        returnCodeType = returnCodeType
    )
}
