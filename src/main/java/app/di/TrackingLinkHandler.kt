/*
 * Turns flex link data into the values needed to open the flex flow for one shipment.
 * resolveShipmentLink checks the id and removes the shipment from bffRepository. It may store p as
 * an instruction through syncTracking, then syncs the shipment and maps a success to
 * OpenFlexFlowData. It returns null when the id check or the sync fails.
 */
package app.di

import android.content.Context
import app.core.FlexLinkData
import app.dispatch.ApiResult
import app.errors.InstructionRepository
import app.errors.isPrintableAscii
import app.errors.truncateNonAscii
import app.tracking.sync.TrackingSyncRepository
import com.zendeno.data.ShipmentId
import delivery.FlexData.Destination
import delivery.Requirement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tracking.bff.TrackingSyncer

class TrackingLinkHandler(
    private val context: Context,
    private val flexCredentialsRepository: InstructionRepository,
    private val trackingSyncerRepository: TrackingSyncRepository,
    private val bffRepository: TrackingSyncer
) {

    suspend fun resolveShipmentLink(flexLinkData: FlexLinkData): OpenFlexFlowData? {
        val consignmentId = flexLinkData.id?.let { ShipmentId.checkId(it) }
        // A missing link id, an id for which ShipmentId.checkId gives null, and an empty checked
        // id all end here before anything is removed or synced.
        if (consignmentId.isNullOrEmpty()) {
            return null
        }

        bffRepository.removeShipment(consignmentId)

        val code = flexLinkData.p
        if (!code.isNullOrEmpty()) {
            if (code.isPrintableAscii()) {
                syncTracking(consignmentId, code)
            } else {
                // When p holds non-printable characters, its truncated form is tried once. If that
                // still fails the check, no instruction is saved, but the link is still resolved.
                val cleanCode = code.truncateNonAscii()
                if (cleanCode.isPrintableAscii()) {
                    syncTracking(consignmentId, cleanCode)
                }
            }
        }
        val trackingSyncResult = trackingSyncerRepository.syncSingleShipment(consignmentId, Direction.Incoming)
        return when (trackingSyncResult) {
            is ApiResult.Success -> {
                // Waits 1.5 seconds and then for bffRepository's sync result, on the main
                // dispatcher, before the returned data is read.
                withContext(Dispatchers.Main) { delay(1500);bffRepository.awaitSyncResult() }
                val flexData = trackingSyncResult.value.flexSyncData?.flexData
                val spData = flexData?.selection as? Destination.Pickup.ServicePoint
                // The default service point string is used only when the selection is a service
                // point without a name; any other selection gives an empty name.
                val name = spData?.name ?: spData?.let { context.getString(R.string.default_service_point) }.orEmpty()
                OpenFlexFlowData(
                    trackingSyncResult.value.shipment.items.singleOrNull()?.itemId,
                    trackingSyncResult.value.shipment.shipmentId,
                    openFlexFlow = trackingSyncResult.value.flexSyncData?.flexData?.selectionMode ==
                        Requirement.REQUIRED,
                    customerName = name,
                    servicePointId = spData?.servicePointId,
                    fallbackUrl = trackingSyncResult.value.flexSyncData?.flexData?.fallbackUrl
                )
            }
            is ApiResult.Failure -> {
                null
            }
        }
    }

    private suspend fun syncTracking(consignmentId: String, consignmentToken: String) {
        val shipmentResult = trackingSyncerRepository.fetchShipmentFromNtt(consignmentId)
        // The instruction is saved only when the shipment fetch succeeds; a failed fetch is
        // dropped without being reported.
        if (shipmentResult is ApiResult.Success) {
            flexCredentialsRepository.saveInstruction(
                consignmentId,
                consignmentToken,
                shipmentResult.value.shipmentId
            )
        }
    }
}
