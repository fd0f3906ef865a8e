package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

/**
 * A reference of an NTT shipment or item: a type code and its value. The predicates tell the kinds
 * apart by the type code; the codes are named in the companion.
 */
@Serializable
data class TiReference(
    val type: String?,
    val value: String?,
) {
    val isCuReference: Boolean
        get() = type == TYPE_CU_REFERENCE

    val isRetailerId: Boolean
        get() = type == TYPE_RETAILER_ID

    val isLabelless: Boolean
        get() = type == TYPE_LABELLESS

    val isFinnishShelfId: Boolean
        get() = type == TYPE_FINNISH_SHELF_ID

    fun isOutgoingQrCode(): Boolean = type == TYPE_OUTGOING_QR_CODE

    /**
     * Any QR code reference, the outgoing one included.
     */
    fun isQrCode(): Boolean = type == TYPE_QR_CODE || isOutgoingQrCode()

    companion object {
        const val TYPE_CU_REFERENCE = "CU_REFERENCE"
        const val TYPE_RETAILER_ID = "RETAILER_ID"
        const val TYPE_LABELLESS = "LABELLESS"
        const val TYPE_FINNISH_SHELF_ID = "FINNISH_SHELF_ID"
        const val TYPE_OUTGOING_QR_CODE = "OUTGOING_QR_CODE"
        const val TYPE_QR_CODE = "QR_CODE"
    }
}
