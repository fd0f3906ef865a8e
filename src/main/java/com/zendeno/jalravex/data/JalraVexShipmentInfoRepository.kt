package com.zendeno.jalravex.data

import android.net.Uri
import com.zendeno.common.either.Either
import com.zendeno.data.SendingTypeData

interface JalraVexShipmentInfoRepository {

    /**
     * Returns the info directly rather than an Either, unlike the pickup-data lookups.
     */
    suspend fun getShipmentInfo(shipmentId: String): JalraVexShipmentInfo

    /**
     * Takes nullable sending type data and reports failure as JalraVexApiError instead of
     * throwing.
     */
    suspend fun getJalraVexData(sendingTypeData: SendingTypeData?): Either<JalraVexApiError, SmallJalraVexObject?>

    suspend fun getJalraVexData(shipmentId: String): Either<JalraVexApiError, SmallJalraVexObject?>

    /**
     * Null when no packing instructions link is available.
     */
    suspend fun jalraVexPackingInstructionsUrl(): Uri?

    suspend fun syncJalraVexData(shipmentId: String)
}
