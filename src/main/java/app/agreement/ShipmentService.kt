package app.agreement

import app.dispatch.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Reads and changes the user's delivery agreement (the address, the chosen delivery location and
 * its signature status). Implemented by the network-backed repository and by [OptionsRepository]
 * for sample data.
 */
interface ShipmentService {
    /** The agreement as it changes; each emission is the latest result. */
    fun shipmentUpdates(): Flow<ApiResult<AgreementData>>

    /** Fetches the agreement from its source. */
    suspend fun loadShipments(): ApiResult<Unit>

    /** The latest agreement data. */
    suspend fun refreshShipments(): AgreementData

    /** Creates a new agreement from [createAgreementData]. */
    suspend fun updateShipment(createAgreementData: CreateAgreementData): ApiResult<Unit>

    /** Changes the existing agreement to [changeAgreementData]. */
    suspend fun saveShipment(changeAgreementData: ChangeAgreementData): ApiResult<Unit>

    /** Ends the agreement. */
    suspend fun deleteShipments(): ApiResult<Unit>
}
