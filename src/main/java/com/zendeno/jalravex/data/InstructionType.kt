/*
 * Two instruction kinds whose mix in a set drives toJalraVexData's selection mode.
 */
package com.zendeno.jalravex.data

enum class InstructionType {
    PICKUP_FROM_SENDER,
    RETURN_TO_SERVICE_POINT
}
