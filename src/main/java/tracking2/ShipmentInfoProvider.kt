/*
 * Answers shipment text and instruction queries from the local shipment store, the stored code in
 * encrypted preferences and the set of incoming owned shipments. lookupText and fetchInstruction
 * each rebuild that incoming set on every call. lookupText blocks while it reads the stored code,
 * while fetchInstruction computes the set inside withContext. Saving and deleting go straight to
 * the store.
 */
package tracking2

import account.EncryptedPreferencesRepository
import android.content.Context
import app.di.Direction
import app.errors.FaultCategory
import app.errors.FlexShipmentInfo
import app.errors.InstructionRepository
import com.zendeno.data.ShipmentId
import f90.c1_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import remoteconfig.TextLookup
import threading.assertNotMainThread

/**
 * [InstructionRepository] backed by the stored flex credentials via [flexCredentialsDbManager]
 * and the ownership of shipments via [shipmentOwnershipRepository].
 */
class ShipmentInfoProvider(
    private val context: Context,
    private val senderInfoCache: TextLookup,
    private val flexCredentialsDbManager: SysaLorDbRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val shipmentOwnershipRepository: ShipmentOwnershipStore,
) : InstructionRepository {
    /**
     * Collects owned shipments whose direction is incoming into a set of ShipmentId, so duplicates
     * collapse and later membership checks compare ShipmentId values rather than raw strings.
     */
    private fun incomingShipmentIds(): Set<ShipmentId> =
        shipmentOwnershipRepository.getOwnedShipments()
            .filter { it.direction == Direction.Incoming }
            .mapTo(mutableSetOf<ShipmentId>()) { ShipmentId.of(it.shipmentId) }

    override fun lookupText(shipmentId: String): String? {
        assertNotMainThread()
        val incomingIds = incomingShipmentIds()
        // The result falls back in order: a formatted label if the store has one, then the stored
        // code but only for incoming shipments, then getSysaLor. runBlocking makes this call
        // synchronous, which is why the main-thread assertion comes first.
        return flexCredentialsDbManager.formatShipmentLabel(shipmentId)
            ?: runBlocking {
                encryptedPreferencesRepository.getStoredCode().takeIf { ShipmentId.of(shipmentId) in incomingIds }
            }
            ?: flexCredentialsDbManager.getSysaLor(shipmentId)
    }

    override suspend fun fetchInstruction(shipmentId: String): FlexShipmentInfo {
        val record = flexCredentialsDbManager.findShipment(shipmentId)
        val isOwnedShipment = flexCredentialsDbManager.isShipmentOwned(shipmentId)
        // The name comes from customName, then customSenderName, then consignorName, and if
        // normalization yields null the shipment id is shown instead.
        val name = record?.customName
            ?: record?.customSenderName
            ?: record?.consignorName
        val incomingIds = withContext(c1_2.b()) { incomingShipmentIds() }

        val senderNameNormalized = senderInfoCache.normalizedLookup(name)

        return FlexShipmentInfo(
            shipmentId = shipmentId,
            shipmentName = senderNameNormalized ?: shipmentId,
            city = record?.consigneeCity,
            countryCode = record?.consigneeCountryCode,
            postalCode = record?.consigneePostalCode,
            identificationReminderText = context.getString(2131886662),
            flexCredentials =
                when {
                    // Order matters here, because a stored code on an incoming shipment gives
                    // RetryableFault even when the shipment is also owned. Otherwise ownership
                    // alone gives FatalFault, and neither gives null.
                    encryptedPreferencesRepository.hasStoredCode() && ShipmentId.of(shipmentId) in incomingIds -> FaultCategory.RetryableFault
                    isOwnedShipment -> FaultCategory.FatalFault
                    else -> null
                },
        )
    }

    override suspend fun saveInstruction(shipmentId: String, name: String, address: String) {
        flexCredentialsDbManager.insertShipmentRecord(shipmentId, name, address)
    }

    override suspend fun deleteInstruction(shipmentId: String) {
        flexCredentialsDbManager.removeLocation(shipmentId)
    }
}
