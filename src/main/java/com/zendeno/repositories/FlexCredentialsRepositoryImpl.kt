/*
 * Works out which auth token and credential kind a flex shipment uses, drawing on a local
 * credentials store, encrypted login preferences and shipment ownership records. Both lookups
 * build the set of incoming shipment IDs from ownership data, but they rank sources differently:
 * the token lookup prefers a stored PToken over the login access token, while the info builder
 * reports Iam before PToken. The synchronous methods must run off the main thread, and writes go
 * straight to the credentials store.
 */
package com.zendeno.repositories

import android.content.Context
import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.FlexCredentials
import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.network.FlexShipmentInfo
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * This class is an implementation of the [FlexCredentialsRepository] interface that provides methods to
 * manage flex authentication credentials and retrieve shipment related details.
 *
 * @param context The application context.
 * @param senderInfoCache The cache for sender info.
 * @param flexCredentialsDbManager The database manager for flex credentials.
 * @param encryptedPreferencesRepository The repository for encrypted preferences.
 * @param shipmentOwnershipRepository The repository for shipment ownership data.
 */
@Singleton
class FlexCredentialsRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val senderInfoCache: SenderInfoCache,
    private val flexCredentialsDbManager: FlexCredentialsDbManager,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val shipmentOwnershipRepository: ShipmentOwnershipRepository,
) : FlexCredentialsRepository {
    /**
     * Recomputed from a synchronous ownership query on every read, so each caller reads it once,
     * off the main thread, and keeps the local copy.
     */
    private val incomingShipmentIds: Set<ShipmentId>
        get() {
            return shipmentOwnershipRepository.getOwnershipGetparcelsSynchronously()
                .filter { it.direction == TrackingDirection.Incoming }
                .map { it.shipmentId }
                .toSet()
        }

    @WorkerThread
    override fun getAuthTokenForShipmentIdSynchronously(shipmentId: ShipmentId): String? {
        ensureNotMainThread()

        val incomingShipments = incomingShipmentIds

        // Sources are tried in order: stored PToken, then the login access token only for incoming
        // shipments (takeIf yields null otherwise), then the stored flex token. For example, a
        // non-incoming shipment without a PToken falls through to the flex token even when the
        // user is logged in.
        return flexCredentialsDbManager.getPTokenAsIamToken(shipmentId)
            ?: runBlocking {
                encryptedPreferencesRepository.accessToken()
                    .takeIf { incomingShipments.contains(shipmentId) }
            }
            ?: flexCredentialsDbManager.getFlexTokenSynchronously(shipmentId)
    }

    override suspend fun getFlexShipmentInfo(shipmentId: ShipmentId): FlexShipmentInfo {
        val flexDbShipmentInfo = flexCredentialsDbManager.getFlexShipmentInfo(shipmentId)
        val hasPToken = flexCredentialsDbManager.hasPTokenForShipmentId(shipmentId)

        // The first non-null of these three names wins, and a missing database row leaves it null.
        val name =
            flexDbShipmentInfo?.customName
                ?: flexDbShipmentInfo?.customSenderName
                ?: flexDbShipmentInfo?.consignorName

        // The ownership query blocks, so it is moved onto the IO dispatcher.
        val incomingShipments = withContext(Dispatchers.IO) {
            incomingShipmentIds
        }
        return FlexShipmentInfo(
            shipmentId = shipmentId,
            shipmentName = senderInfoCache.getSenderNameOrSame(id = name) ?: shipmentId.id,
            city = flexDbShipmentInfo?.consigneeCity,
            countryCode = flexDbShipmentInfo?.consigneeCountryCode,
            postalCode = flexDbShipmentInfo?.consigneePostalCode,
            // Self pickup text (Bring ID)
            identificationReminderText = context.getString(2131886634),
            flexCredentials = when {
                // Iam is checked first, so a logged-in user's incoming shipment reports Iam even
                // when a PToken is stored; null means no usable credentials.
                encryptedPreferencesRepository.isLoggedIn() && incomingShipments.contains(shipmentId) ->
                    FlexCredentials.Iam

                hasPToken -> FlexCredentials.PToken
                else -> null
            },
        )
    }

    override suspend fun insertFlexPToken(shipmentId: ShipmentId, pToken: String, cleanedShipmentId: String) {
        flexCredentialsDbManager.insertFlexPToken(shipmentId, pToken, cleanedShipmentId)
    }

    override suspend fun invalidateFlexToken(shipmentId: ShipmentId) {
        flexCredentialsDbManager.removeFlexTokenForShipmentId(shipmentId)
    }

    @WorkerThread
    override fun persistAuthTokenForShipmentIdSynchronously(shipmentId: ShipmentId, authToken: String) {
        // Checks the thread at runtime, since the annotation alone does not enforce it.
        ensureNotMainThread()
        flexCredentialsDbManager.setFlexTokenSynchronously(shipmentId, authToken)
    }
}
