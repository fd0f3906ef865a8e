package com.zendeno.jalravex.flow.packinginstructions.mvp

import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository

/**
 * The service type of the stored return shipment [shipmentId] and the packing instructions link of
 * the remote config (empty when there is none), as the flow's packing instructions view model reads
 * them.
 */
class PackingInstructionsModel(
    private val shipmentId: String,
    private val shipmentInfoRepository: JalraVexShipmentInfoRepository,
) : PresenterModel {

    suspend fun getServiceType(): JalraVexServiceType =
        shipmentInfoRepository.getShipmentInfo(shipmentId).jalraVexServiceType

    suspend fun getPackingInstructionsUrl(): Uri =
        shipmentInfoRepository.jalraVexPackingInstructionsUrl() ?: Uri.EMPTY
}
